/*
 * Exposes bundle data from ContentRepository as Observables and writes user actions on bundles
 * back to it. observeBundle and observeBundleItems map the repository's identity wrappers into
 * ContentBundle and ContentBundleItem models, while observeWeblink hands its stream through
 * unchanged. markProgramCompleted and setLiked write straight to the repository, which is fetched
 * from CacaoApplication.component when the class is constructed.
 */
package com.fenrolor.cacao.content.bundle

import android.content.Context
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.BundleIdentity
import com.fenrolor.cacao.data.model.BundleItem
import com.fenrolor.cacao.data.model.BundleItemGroup
import com.fenrolor.cacao.data.model.BundleItemGroupIdentity
import com.fenrolor.cacao.data.model.ContentCompletedEvent
import com.fenrolor.cacao.data.model.WeblinkIdentity
import com.fenrolor.cacao.data.repository.ContentRepository
import com.fenrolor.content.models.ContentBundle
import com.fenrolor.content.models.ContentBundleItem
import app.di.AppComponent2
import rx.Observable

class BundleRepository(private val context: Context) {

    private val appComponent: AppComponent2 = CacaoApplication.component
    private val contentRepository: ContentRepository = appComponent.contentRepository()

    /**
     * combineLatest emits nothing until both the like stream and the bundle stream have emitted
     * once, then emits a freshly built ContentBundle whenever either changes, so toggling a like
     * rebuilds the whole model.
     */
    fun observeBundle(bundle_id: String): Observable<ContentBundle> =
        Observable.combineLatest(
            contentRepository.observeLiked(bundle_id),
            contentRepository.observeBundle(bundle_id)
        ) { liked_by_user, bundle -> toContentBundle(liked_by_user, bundle) }

    fun observeBundleItems(bundle_id: String): Observable<List<ContentBundleItem>> =
        contentRepository
            .observeBundleItemGroups(bundle_id)
            .map { flatItemsToList(it) }

    fun observeWeblink(weblink_id: String): Observable<WeblinkIdentity> =
        contentRepository.observeWeblink(weblink_id)


    /**
     * PRIVATE/HELPER
     */

    private fun flatItemsToList(
        fbItems: List<BundleItemGroupIdentity>
    ): List<ContentBundleItem> {
        // Flattens groups in order into one ContentBundleItem per entry of each group's
        // content_list, each tagged with its group's name and description, so groups holding 2 and
        // 3 entries give a five-item list; a group whose value is null throws.
        return mutableListOf<ContentBundleItem>()
            .also { to ->
                fbItems
                    .map { it.value }
                    .map { group ->
                        group!!.content_list.forEach { item ->
                            to.add(
                                element = toContentBundleItem(
                                    group = group,
                                    item = item
                                )
                            )
                        }
                    }
            }
    }

    private fun toContentBundle(
        liked_by_user: Boolean,
        fbBundle: BundleIdentity
    ): ContentBundle {
        // The !! below throws if the bundle snapshot has no value; a null url_intro becomes an
        // empty string, and the other fields pass through as they are.
        val value = fbBundle.value
        return ContentBundle(
            id = fbBundle.ref.id(),
            liked_by_user = liked_by_user,
            title = value!!.title,
            description = value.description,
            instructions = value.instructions,
            url_thumb = value.url_thumb,
            url_intro = (value.url_intro ?: "")
        )
    }

    private fun toContentBundleItem(
        group: BundleItemGroup,
        item: BundleItem
    ): ContentBundleItem =
        ContentBundleItem(
            group = group.group,
            group_subtitle = group.description,
            id = item.id,
            type = item.type,
            url_thumb = item.url_thumb,
            title = item.title,
            subtitle = item.short
        )

    /**
     * Sets the completed flag first, then saves a completion event whose start and end are both
     * the given time, with no count or percentage.
     */
    fun markProgramCompleted(program_id: String, time: Long) {
        contentRepository.setCompleted(program_id, true)
        contentRepository.saveCompletedEvent(
            ContentCompletedEvent(
                start = time,
                end = time,
                contentId = program_id,
                completedCount = null,
                completedPercentage = null
            )
        )
    }

    fun setLiked(entity_id: String, liked: Boolean) {
        contentRepository.setLike(entity_id, liked)
    }
}
