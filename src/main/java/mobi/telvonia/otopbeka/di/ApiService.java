/*
 * Declares the backend's HTTP endpoints for Retrofit: every method POSTs a JSON body to a path
 * relative to ApiClient's base URL and returns an unexecuted Call. The body is typed Object, so
 * any value the Gson converter can serialize is accepted and its shape is not checked at compile
 * time. Gson parses each response into the declared model type. Proxies come from
 * ApiClient.createService or createRxService, which also decide the Authorization header. A Call
 * runs once through execute or enqueue, and reusing it needs clone.
 */
package mobi.telvonia.otopbeka.di;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.controllers.calendar.months.model.EventItem;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Coupon;
import mobi.telvonia.otopbeka.controllers.map.model.PlanTile;
import mobi.telvonia.otopbeka.controllers.nested.details.model.NestedDetail;
import mobi.telvonia.otopbeka.controllers.nested.list.model.NestedSection;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsDetail;
import mobi.telvonia.otopbeka.controllers.news.list.model.NewsItem;
import mobi.telvonia.otopbeka.controllers.notifications_list.model.NotificationsPage;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCatalog;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineModuleUpdate;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz;
import mobi.telvonia.otopbeka.controllers.route.model.RouteContent;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetails;
import mobi.telvonia.otopbeka.controllers.search.model.SearchResult;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.CampaignInfo;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.response.CouponsResponse;
import mobi.telvonia.otopbeka.controllers.stamps.list.campaigns.CampaignItem;
import mobi.telvonia.otopbeka.di.model.ApiResponse;
import mobi.telvonia.otopbeka.start_section.model.MediaSection;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

public interface ApiService {

    /**
     * Offline list calls share the offline/ prefix. This calendar variant returns full EventDetail
     * objects rather than the EventItem entries of calendar/list.
     */
    @Headers("Content-Type: application/json")
    @POST("offline/calendar/list")
    Call<List<EventDetail>> listOfflineCalendar(
            @Body Object requestBody
    );

    /**
     * No path starts with a slash. A leading slash would make Retrofit resolve it from the host
     * and drop the base URL's path segments.
     */
    @Headers("Content-Type: application/json")
    @POST("offline/categories/list")
    Call<OfflineCatalog> listOfflineCategories(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("offline/route/list")
    Call<OfflineRouteCatalog> listOfflineRoutes(
            @Body Object requestBody
    );

    /**
     * Returns the generic ApiResponse, as do login, useCoupon and registerFirebaseToken.
     */
    @Headers("Content-Type: application/json")
    @POST("notification/tag/subscription")
    Call<ApiResponse> subscribeNotificationTag(
            @Body Object requestBody
    );

    /**
     * The response is a bare JSON array of integers.
     */
    @Headers("Content-Type: application/json")
    @POST("notification/tag/subscription/user/list")
    Call<List<Integer>> listTagSubscriptionUsers(
            @Body Object requestBody
    );


    @Headers("Content-Type: application/json")
    @POST("search")
    Call<List<SearchResult>> search(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("user/login")
    Call<ApiResponse> login(
            @Body Object requestBody
    );

    /**
     * The response must be a JSON object, since Gson cannot map an array onto AppConfig and the
     * call then fails.
     */
    @Headers("Content-Type: application/json")
    @POST("app/info")
    Call<AppConfig> getAppInfo(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("app/subsite/list")
    Call<List<MediaSection>> listSubsites(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("campaign/short")
    Call<List<CampaignItem>> listCampaigns(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("campaign/details")
    Call<CampaignInfo> getCampaignDetails(
            @Body Object requestBody
    );

    /**
     * Both stamp calls return CouponsResponse, so callers parse either path the same way.
     */
    @Headers("Content-Type: application/json")
    @POST("campaign/stamp/add")
    Call<CouponsResponse> addCampaignStamp(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("campaign/stamp/add/code")
    Call<CouponsResponse> addCampaignStampByCode(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("coupons/list")
    Call<List<Coupon>> listCoupons(
            @Body Object requestBody
    );

    /**
     * Fully qualified because the imported Coupon is the list model, and the details model has the
     * same simple name.
     */
    @Headers("Content-Type: application/json")
    @POST("coupons/details")
    Call<mobi.telvonia.otopbeka.controllers.category_coupons.details.model.Coupon> getCouponDetails(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("coupons/usage")
    Call<ApiResponse> useCoupon(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("tags/list")
    Call<List<Category>> listTags(
            @Body Object requestBody
    );

    /**
     * Returns a single NotificationsPage object, not a bare array.
     */
    @Headers("Content-Type: application/json")
    @POST("notification/list")
    Call<NotificationsPage> listNotifications(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("notification/firebase")
    Call<ApiResponse> registerFirebaseToken(
            @Body Object requestBody
    );

    /**
     * The list and details pairs for news, calendar, coupons and campaigns use separate models for
     * list entries and single items.
     */
    @Headers("Content-Type: application/json")
    @POST("news/list")
    Call<List<NewsItem>> listNews(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("news/details")
    Call<NewsDetail> getNewsDetails(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("calendar/list")
    Call<List<EventItem>> listCalendar(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("calendar/details")
    Call<EventDetail> getEventDetails(
            @Body Object requestBody
    );

    /**
     * Unlike most list paths, it answers with one NestedSection object rather than a JSON array.
     */
    @Headers("Content-Type: application/json")
    @POST("categories/list")
    Call<NestedSection> listCategories(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("exhibits/details")
    Call<NestedDetail> getExhibitDetails(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("plans/images")
    Call<List<PlanTile>> listPlanImages(
            @Body Object requestBody
    );

    /**
     * Fully qualified for the same reason: Category here is the map model, not the imported
     * coupon-list Category.
     */
    @Headers("Content-Type: application/json")
    @POST("plans/maps")
    Call<List<mobi.telvonia.otopbeka.controllers.map.model.Category>> listPlanMaps(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("quizzes/list")
    Call<List<Quiz>> listQuizzes(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("quizzes/questions")
    Call<List<mobi.telvonia.otopbeka.controllers.quiz.list.model.QuizQuestion>> listQuizQuestions(
            @Body Object requestBody
    );

    /**
     * route/list likewise yields one RouteContent object, while route returns RouteDetails.
     */
    @Headers("Content-Type: application/json")
    @POST("route/list")
    Call<RouteContent> listRoutes(
            @Body Object requestBody
    );

    @Headers("Content-Type: application/json")
    @POST("route")
    Call<RouteDetails> getRouteDetails(
            @Body Object requestBody
    );

    /**
     * Each array entry maps to one OfflineModuleUpdate, and an empty array yields an empty list.
     */
    @Headers("Content-Type: application/json")
    @POST("offline/data/status")
    Call<List<OfflineModuleUpdate>> getOfflineDataStatus(
            @Body Object requestBody
    );

}
