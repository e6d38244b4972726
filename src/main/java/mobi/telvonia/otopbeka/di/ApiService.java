package mobi.telvonia.otopbeka.di;

import c.c.k;
import c.c.o;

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

    @k(a = "Content-Type: application/json")
    @o(a = "offline/calendar/list")
    c.b_2<List<EventDetail>> listOfflineCalendar(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "offline/categories/list")
    c.b_2<OfflineCatalog> listOfflineCategories(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "offline/route/list")
    c.b_2<OfflineRouteCatalog> listOfflineRoutes(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "notification/tag/subscription")
    c.b_2<ApiResponse> subscribeNotificationTag(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "notification/tag/subscription/user/list")
    c.b_2<List<Integer>> listTagSubscriptionUsers(
            @c.c.a_2 Object requestBody
    );


    @k(a = "Content-Type: application/json")
    @o(a = "search")
    c.b_2<List<SearchResult>> search(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "user/login")
    c.b_2<ApiResponse> login(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "app/info")
    c.b_2<AppConfig> getAppInfo(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "app/subsite/list")
    c.b_2<List<MediaSection>> listSubsites(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "campaign/short")
    c.b_2<List<CampaignItem>> listCampaigns(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "campaign/details")
    c.b_2<CampaignInfo> getCampaignDetails(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "campaign/stamp/add")
    c.b_2<CouponsResponse> addCampaignStamp(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "campaign/stamp/add/code")
    c.b_2<CouponsResponse> addCampaignStampByCode(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "coupons/list")
    c.b_2<List<Coupon>> listCoupons(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "coupons/details")
    c.b_2<mobi.telvonia.otopbeka.controllers.category_coupons.details.model.Coupon> getCouponDetails(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "coupons/usage")
    c.b_2<ApiResponse> useCoupon(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "tags/list")
    c.b_2<List<Category>> listTags(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "notification/list")
    c.b_2<NotificationsPage> listNotifications(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "notification/firebase")
    c.b_2<ApiResponse> registerFirebaseToken(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "news/list")
    c.b_2<List<NewsItem>> listNews(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "news/details")
    c.b_2<NewsDetail> getNewsDetails(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "calendar/list")
    c.b_2<List<EventItem>> listCalendar(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "calendar/details")
    c.b_2<EventDetail> getCalendarDetails(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "categories/list")
    c.b_2<NestedSection> listCategories(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "exhibits/details")
    c.b_2<NestedDetail> getExhibitDetails(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "plans/images")
    c.b_2<List<PlanTile>> listPlanImages(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "plans/maps")
    c.b_2<List<mobi.telvonia.otopbeka.controllers.map.model.Category>> listPlanMaps(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "quizzes/list")
    c.b_2<List<Quiz>> listQuizzes(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "quizzes/questions")
    c.b_2<List<mobi.telvonia.otopbeka.controllers.quiz.list.model.QuizQuestion>> listQuizQuestions(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "route/list")
    c.b_2<RouteContent> listRoutes(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "route")
    c.b_2<RouteDetails> getRoute(
            @c.c.a_2 Object requestBody
    );

    @k(a = "Content-Type: application/json")
    @o(a = "offline/data/status")
    c.b_2<List<OfflineModuleUpdate>> getOfflineDataStatus(
            @c.c.a_2 Object requestBody
    );

}
