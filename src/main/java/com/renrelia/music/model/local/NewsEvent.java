package com.renrelia.music.model.local;

import com.renrelia.music.model.response.common.News;

/**
 * Sticky: the news page NewsDetailActivity opens.
 */
public class NewsEvent {

    private News news;

    public NewsEvent(News news) {
        this.news = news;
    }

    public News getNews() {
        return news;
    }
}
