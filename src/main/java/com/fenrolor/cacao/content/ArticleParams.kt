package com.fenrolor.cacao.content

import java.io.Serializable

/**
 * Carried by ShowArticle into State.Article: the weblink's address, its content id and title, as
 * ArticleActivity.createIntent takes them.
 */
data class ArticleParams(
        val url: String,
        val contentId: String,
        val title: String) : Serializable
