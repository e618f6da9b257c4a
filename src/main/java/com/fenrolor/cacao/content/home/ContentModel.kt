/*
 * Builds home-screen content for the UI by combining RxJava streams from repositories taken once
 * from the application's dependency component. A category's sections are flattened into one
 * identity per item, and each item is turned into a CategoryItem stream according to its type.
 * These streams are combined into a ContentCategoryData snapshot, which is emitted again whenever
 * any item stream emits. observeCategoryData restarts this assembly through switchMap each time
 * the stored category emits, so combinations built from older data are dropped. The other methods
 * pass repository streams through or merge two of them, and markCompleted writes completion state
 * and an event.
 */
package com.fenrolor.cacao.content.home

import android.content.Context
import app.di.AppComponent2
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.RemoteConfig
import com.fenrolor.cacao.data.model.AudioIdentity
import com.fenrolor.cacao.data.model.CategoryItem
import com.fenrolor.cacao.data.model.ContentCategory
import com.fenrolor.cacao.data.model.ContentCompletedEvent
import com.fenrolor.cacao.data.model.ContentSection
import com.fenrolor.cacao.data.model.ContentSectionItem
import com.fenrolor.cacao.data.model.ContentSectionItemIdentity
import com.fenrolor.cacao.data.model.ContentSubscription
import com.fenrolor.cacao.data.model.ContentType
import com.fenrolor.cacao.data.model.WeblinkIdentity
import com.fenrolor.cacao.data.repository.ContentRepository
import com.fenrolor.cacao.data.repository.QuestionnaireRepository
import com.fenrolor.cacao.data.repository.UserInfoRepository
import com.fenrolor.cacao.leaf.LeafService
import com.fenrolor.cacao.spring.model.SpringRepository
import com.fenrolor.content.models.ContentCategoryData
import com.fenrolor.content.models.ContentItem
import rx.Observable

class ContentModel(private val context: Context) {

    /**
     * Every repository below comes from this one component, resolved when the model is
     * constructed.
     */
    private val appComponent: AppComponent2 =
            CacaoApplication.component

    private val contentRepository: ContentRepository =
            appComponent.contentRepository()

    private val springRepository: SpringRepository =
            appComponent.springRepository()

    private val leafService: LeafService =
            appComponent.leafService()

    private val questionnaireRepository: QuestionnaireRepository =
            appComponent.questionnaireRepository()

    private val userInfoRepository: UserInfoRepository =
            appComponent.userInfoRepository()

    /**
     * Emits the category list paired with the user's name and emits again when either source
     * changes; a missing profile or name gives an empty string. Each wrapper's value is
     * force-unwrapped, so a null value ends the stream with an error.
     */
    fun observeCategoriesWithUsername(): Observable<Pair<List<ContentCategory>, String>> {
        return Observable.combineLatest(
                contentRepository.observeContentCategories()
                        .map { ti -> ti.map { it.value!! } },
                userInfoRepository.userProfile
                        .map { it?.name ?: "" },
                { c, u -> Pair(c, u) }
        )
    }

    /**
     * When no category_id matches, a placeholder built from empty strings and an empty list is
     * emitted, so subscribers never receive null.
     */
    fun observeCategory(category: String): Observable<ContentCategory> {
        return contentRepository.observeContentCategories()
                .map { ti -> ti.map { it.value!! } }
                .map {
                    it.firstOrNull { it.category_id == category } ?: ContentCategory("","", emptyList())
                }
    }

    /**
     * The branch is chosen by comparing the item's type string with each ContentType's type
     * string. Most branches use take(2), so they complete after at most two repository emissions.
     * A type that matches no branch becomes the unknown item.
     */
    fun observeCategoryItem(sectionItem: ContentSectionItem, section: String): Observable<CategoryItem> {
        return when (sectionItem.type) {
            ContentType.PROGRAM.type -> {
                contentRepository.observeProgramDetails(sectionItem.id)
                        .take(2)
                        .map { it.value }
                        .map { CategoryItemMapper.fromProgramDetails(section, sectionItem, it) }
            }
            ContentType.VIDEO.type -> {
                contentRepository.observeVideo(sectionItem.id)
                        .take(2)
                        .map { it.value }
                        .map {  CategoryItemMapper.fromVideo(section, sectionItem, it) }
            }
            ContentType.AUDIO.type -> {
                contentRepository.observeAudio(sectionItem.id)
                        .take(2)
                        .map { it.value }
                        .map { CategoryItemMapper.fromAudio(section, sectionItem, it) }
            }
            ContentType.WEBLINK.type -> {
                contentRepository.observeWeblink(sectionItem.id)
                        .take(2)
                        .map { it.value }
                        .map { CategoryItemMapper.fromWeblink(section, sectionItem, it) }
            }
            ContentType.BUNDLE.type -> {
                contentRepository.observeBundle(sectionItem.id)
                        .take(2)
                        .map { it.value }
                        .map { CategoryItemMapper.fromBundle(section, sectionItem, it) }
            }
            // SHOW_MORE needs no repository lookup, so its single item is emitted at once.
            ContentType.SHOW_MORE.type -> { Observable.just(CategoryItemMapper.showMoreItem(section, sectionItem)) }
            ContentType.NONE.type -> {
                contentRepository.observeNoneContent(sectionItem.id)
                        .take(2)
                        .map { it.value }
                        .map { CategoryItemMapper.fromNone(section, sectionItem, it) }
            }
            // This branch has no take(2), so it keeps following the action and its completed flag.
            // It emits only after both streams have emitted, and a completed action is swapped for
            // the unknown item.
            ContentType.ACTION.type -> {
                Observable.combineLatest(
                        contentRepository.observeAction(sectionItem.id)
                                .map { it.value },
                        contentRepository.observeCompleted(sectionItem.id),
                        { action, completed ->
                            if (completed)
                                CategoryItemMapper.unknownItem(section, sectionItem)
                            else
                                CategoryItemMapper.fromAction(section, sectionItem, action)
                        }
                )
            }
            else -> {
                Observable.just(CategoryItemMapper.unknownItem(section, sectionItem))
            }
        }
    }

    /**
     * Keeps section order and then item order within each section, and a section with null items
     * adds nothing. For example, section A with items [x, y] and section B with null items give
     * [(A,x), (A,y)].
     */
    fun toIdentities(sections: List<ContentSection>): List<ContentSectionItemIdentity> =
            sections.flatMap {
                section ->
                section.items?.map {
                    item ->
                    ContentSectionItemIdentity(section.id, ContentSectionItem(item.id, item.type, item.free))
                } ?: emptyList()
            }

    /**
     * Chooses which sections to show, resolves every item in them and emits a fresh snapshot
     * whenever any item changes. The snapshot is always built with for_user set to false.
     */
    private fun sectionsWithCategory(category: ContentCategory,
                             subscriber: Boolean,
                             userQuestionnaireAnswered: Boolean,
                             loadedCategory: ContentCategory?): Observable<ContentCategoryData> {

        // Loaded sections take their titles, types and order from the given category
        val all = if (loadedCategory != null && !loadedCategory.sections.isEmpty()) {
            loadedCategory.sections.map {
                section ->
                section.title = category.sections.firstOrNull { it.id == section.id }?.title
                section.type = category.sections.firstOrNull { it.id == section.id }?.type ?: ""
                section
            }.let {
                sections ->

                val map = LinkedHashMap<String, Int>().apply {
                    category.sections.forEachIndexed { index, section ->
                        put(section.id, index)
                    }
                }

                // compareValues puts a null index first, and sortedWith is stable. For example,
                // category order [b, a] and loaded [a, c, b] give the index map {b:0, a:1}, so c
                // sorts before b and a, and the result is [c, b, a].
                sections.sortedWith(
                        Comparator { s1, s2 -> compareValues(map[s1.id], map[s2.id]) }
                )
            }
        } else {
            // With no loaded category, or one whose sections list is empty, the given category's
            // sections are used unchanged.
            category.sections
        }

        val identities = toIdentities(all)

        val curryable = identities.map {
            identity ->
            observeCategoryItem(identity.sectionItem, identity.section)
        }

        // combineLatest emits only after every item stream has emitted at least once. With no
        // items it would complete without emitting, so an empty item list is emitted directly.
        if (curryable.isEmpty()) {
            return Observable.just(buildCategoryData(subscriber, userQuestionnaireAnswered, false, category, emptyList(), all))
        }
        // The combiner receives an array of Any in the same order as the identities, so it is cast
        // back to the CategoryItem list.
        return Observable.combineLatest(curryable) {
            items ->
            @Suppress("UNCHECKED_CAST")
            buildCategoryData(subscriber, userQuestionnaireAnswered, false, category, items.toList() as List<CategoryItem>, all)
        }
    }

    /**
     * Converts every section into the content-model section type. Items whose type is not a
     * ContentType value are dropped here, so an item from an unmatched type only survives if its
     * type string happens to be known. The category id is passed as both the path and the category
     * argument of each item.
     */
    private fun buildCategoryData(subscriber: Boolean, userQuestionsAnswered: Boolean, for_user: Boolean, category: ContentCategory, categoryItems: List<CategoryItem>, sections: List<ContentSection>): ContentCategoryData {

        val category_id = category.category_id

        return ContentCategoryData(
                category_id,
                subscriber,
                userQuestionsAnswered,
                sections.map { com.fenrolor.content.models.ContentSection(it.id, it.title, it.type, it.item_show_count) },
                categoryItems.filter { isKnownType(it.type) }.map { toContentItem(subscriber, for_user, category.category_id, it, category.category_id) }
        )
    }


    /**
     * A linear search over ContentType values; it is true when any value's type string equals the
     * given one.
     */
    fun isKnownType(type: String) = ContentType.values().find { it.type == type } != null

    /**
     * The locked flag is true only for a non-free item shown to a non-subscriber. With free=false
     * and subscribed=false it is true; if either is true, it is false. Null likes, section,
     * action, button_title and target become empty strings.
     */
    private fun toContentItem(
            subscribed: Boolean,
            for_user: Boolean,
            firebase_path: String,
            categoryItem: CategoryItem,
            category: String): ContentItem {
        return ContentItem(
                categoryItem.id,
                for_user,
                firebase_path,
                categoryItem.difficulty,
                categoryItem.exercises,
                categoryItem.free,
                !categoryItem.free && !subscribed,
                categoryItem.likes ?: "",
                categoryItem.duration,
                categoryItem.short,
                categoryItem.tag,
                categoryItem.title,
                categoryItem.type,
                categoryItem.url_thumb,
                categoryItem.url_thumb_small,
                false,
                category,
                categoryItem.section ?: "",
                categoryItem.description,
                categoryItem.action ?: "",
                categoryItem.button_title ?: "",
                categoryItem.target ?: "")
    }

    /**
     * Each emission of the stored category unsubscribes from the previous item streams before
     * building new ones. Titles, types and order still come from the category passed in.
     */
    fun observeCategoryData(subscribed: Boolean,
                            userQuestionsAnswered: Boolean,
                            category: ContentCategory): Observable<ContentCategoryData> {


        return contentRepository.observeContentCategory(category.category_id)
                .switchMap { sectionsWithCategory(category, subscribed, userQuestionsAnswered, it) }

    }

    /**
     * Resolves items only for the section whose id matches, yet every section of the category is
     * passed on to the snapshot. Questionnaire state is always reported as answered. When no
     * section matches, or the match has no items, one snapshot with no items is emitted.
     */
    fun observeCategorySections(subscribed: Boolean,
                                category: ContentCategory,
                                section: String): Observable<ContentCategoryData> {

        val sections = category.sections.filter { it.id == section }

        val identities = toIdentities(sections)

        val curryable = identities.map {
            identity ->
            observeCategoryItem(identity.sectionItem, identity.section)
        }

        if (curryable.isEmpty()) {
            return Observable.just(buildCategoryData(subscribed, true, false, category, emptyList(), category.sections))
        }
        return Observable.combineLatest(curryable) {
            items ->
            @Suppress("UNCHECKED_CAST")
            buildCategoryData(subscribed, true, false, category, items.toList() as List<CategoryItem>, category.sections)
        }
    }

    fun observeSubscription(): Observable<ContentSubscription> {
        return appComponent.inAppContentRepository().subscription
    }

    /**
     * Emits the sum of both list sizes, first after both sources have emitted and then after each
     * change. For example, 3 springs and 2 leafs give 5.
     */
    fun observeSpringAndLeafCount(): Observable<Int> {
        return Observable.combineLatest(
                springRepository.springs(),
                leafService.getAllSorted(),
                { springs, leafs -> springs.size + leafs.size }
        )
    }

    fun observeWeblink(weblink_id: String): Observable<WeblinkIdentity> {
        return contentRepository.observeWeblink(weblink_id)
    }

    fun observeAudio(audio_id: String): Observable<AudioIdentity> {
        return contentRepository.observeAudio(audio_id)
    }

    /**
     * Sets the completed flag before saving the event. The same time value fills both time fields
     * of the event, and the last two fields are null.
     */
    fun markCompleted(program_id: String, time: Long) {
        contentRepository.setCompleted(program_id, true)
        contentRepository.saveCompletedEvent(ContentCompletedEvent(
                time, time, program_id, null, null
        ))
    }

    /**
     * The remote-config flag is read only once, when this method is called; a later change in
     * config does not affect a stream already returned.
     */
    fun observeQuestionnaire(): Observable<Boolean> {
        return questionnaireRepository.observeQuestionnaireAnswers(
                RemoteConfig.getInstance().isQuestionnaireV1()
        )
    }

}
