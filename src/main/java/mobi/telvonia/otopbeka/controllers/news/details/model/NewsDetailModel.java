/*
 * Mosby view state for the news detail screen, typed to NewsDetailView and NewsDetail, with the
 * NewsDetail class passed to the base.
 */
package mobi.telvonia.otopbeka.controllers.news.details.model;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsViewState;
import mobi.telvonia.otopbeka.controllers.news.details.NewsDetailView;

public class NewsDetailModel extends DetailsViewState<NewsDetailView, NewsDetail> {

    public NewsDetailModel(Class<NewsDetail> type) {
        super(type);
    }
}
