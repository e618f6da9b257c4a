/*
 * Commands for the article reducer: open an article with the given data, or go back.
 */
package com.fenrolor.cacao.content.article

sealed class Command {
	data class ShowArticle(val data: ViewData) : Command()
	object BackCommand : Command()
}
