/*
 * Lists the navigation requests the reducer accepts: objects for screens that need no data, data
 * classes for screens that carry parameters. The class is sealed, so all subclasses are declared
 * here and a when over commands, such as the one in reduce, can be exhaustive without an else
 * branch.
 */
package com.fenrolor.cacao.content

sealed class NavigationCommand {
    object ShowHome : NavigationCommand()
    data class ShowProgram(val params: NavParams) : NavigationCommand()
    data class ShowArticle(val params: ArticleParams) : NavigationCommand()
    data class ShowVideo(val params: NavParams) : NavigationCommand()
    data class ShowAudio(val params: NavParamsAudio) : NavigationCommand()
    data class ShowSubscription(val has_device: Boolean) : NavigationCommand()
    object ShowQuestionnaire : NavigationCommand()
    data class ShowBundle(val params: NavParams) : NavigationCommand()
    data class ShowSection(val params: SectionParams) : NavigationCommand()
    object ShowDashboard : NavigationCommand()
    object ShowReadiness : NavigationCommand()
    object ShowDiary : NavigationCommand()
    data class ShowChat(val params: NavParamsChat) : NavigationCommand()
    object ShowFinish : NavigationCommand()
    /**
     * Carries no target; the reducer picks the destination from the current state.
     */
    object GoBack : NavigationCommand()
}
