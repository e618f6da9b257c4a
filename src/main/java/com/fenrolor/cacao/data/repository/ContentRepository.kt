/*
 * ContentRepository reads content and per-user flags from Firebase Realtime Database, and one
 * category document from Firestore, and exposes each as an RxJava 1 Observable. Every public
 * observe method runs inside uidObservable.switchMap, so each new uid drops the previous listener
 * and starts a fresh query. Most queries follow one chain: build a reference from DbReferences,
 * observe it with RxFirebase.observeValue, read the snapshot into Data<T> or a list with
 * snapshotmapping, then wrap it with the matching Identity.from factory. Write methods run inside
 * withUid, which passes a uid to the lambda, and then write to per-user paths that the observe
 * methods also read.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.Action
import com.fenrolor.cacao.data.model.ActionIdentity
import com.fenrolor.cacao.data.model.Audio
import com.fenrolor.cacao.data.model.AudioIdentity
import com.fenrolor.cacao.data.model.Bundle
import com.fenrolor.cacao.data.model.BundleIdentity
import com.fenrolor.cacao.data.model.BundleItemGroup
import com.fenrolor.cacao.data.model.BundleItemGroupIdentity
import com.fenrolor.cacao.data.model.Chat
import com.fenrolor.cacao.data.model.ChatCompletition
import com.fenrolor.cacao.data.model.ChatItemIdentity
import com.fenrolor.cacao.data.model.ContentCategory
import com.fenrolor.cacao.data.model.ContentCategoryIdentity
import com.fenrolor.cacao.data.model.ContentCompletedEvent
import com.fenrolor.cacao.data.model.Conversation
import com.fenrolor.cacao.data.model.ConversationItemIdentity
import com.fenrolor.cacao.data.model.Exercise
import com.fenrolor.cacao.data.model.ExerciseGroup
import com.fenrolor.cacao.data.model.ExerciseGroupIdentity
import com.fenrolor.cacao.data.model.ExerciseIdentity
import com.fenrolor.cacao.data.model.None
import com.fenrolor.cacao.data.model.NoneIdentity
import com.fenrolor.cacao.data.model.ProgramDetails
import com.fenrolor.cacao.data.model.ProgramDetailsIdentity
import com.fenrolor.cacao.data.model.Video
import com.fenrolor.cacao.data.model.VideoIdentity
import com.fenrolor.cacao.data.model.Weblink
import com.fenrolor.cacao.data.model.WeblinkIdentity
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.asJsonMap
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.fenrolor.cacao.util.withUid
import com.google.firebase.database.DataSnapshot
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import rx.Emitter
import rx.Observable
import snapshotmapping.data
import snapshotmapping.readAll
import snapshotmapping.snapshotValue

/**
 * Holds no state except uidObservable, which keys every per-user path and restarts every observe
 * stream. Nothing is read until a returned Observable is subscribed.
 */
class ContentRepository(private val uidObservable: Observable<String>) {

    /**
     * Listens to the entity_id child under this user's completed node. Each snapshot RxFirebase
     * emits becomes one Boolean, so the stream emits again whenever the stored flag changes.
     */
    private fun queryCompleted(entity_id: String, uid: String): Observable<Boolean> {

        return DbReferences.Content.completedReference(uid)
                .child(entity_id)
                .let { RxFirebase.observeValue(it) }
                .map { parseCompletedFlag(it) }
    }

    private fun parseCompletedFlag(snapshot: DataSnapshot): Boolean {
        return snapshotValue(snapshot, Boolean::class.java)
    }

    /**
     * With switchMap, if uidObservable emits uid A and then uid B, the listener on A's completed
     * path is removed before B's is attached. Subscribers never get A's flag after B arrives. This
     * reads the same child that setCompleted writes.
     */
    fun observeCompleted(entity_id: String): Observable<Boolean> {

        return uidObservable.switchMap { uid -> queryCompleted(entity_id, uid) }
    }

    /**
     * Mirrors queryCompleted on the liked node. setLike writes the same entity_id child, so a
     * change made there reaches this listener.
     */
    private fun queryLiked(entity_id: String, uid: String): Observable<Boolean> {

        return DbReferences.Content.likedReference(uid)
                .child(entity_id)
                .let { RxFirebase.observeValue(it) }
                .map { parseLikedFlag(it) }
    }

    private fun parseLikedFlag(snapshot: DataSnapshot): Boolean {
        return snapshotValue(snapshot, Boolean::class.java)
    }

    fun observeLiked(entity_id: String): Observable<Boolean> {

        return uidObservable.switchMap { uid -> queryLiked(entity_id, uid) }
    }

    /**
     * push() creates a new child key on every call, so each event is appended to the history and
     * never overwrites an earlier one. Saving the same event twice stores two records. The event
     * is converted with asJsonMap before it is written.
     */
    fun saveCompletedEvent(event: ContentCompletedEvent) {

        withUid { uid ->
            DbReferences.Content.completedHistoryReference(uid).push().setValue(event.asJsonMap())
        }
    }

    /**
     * Reads from a shared content node keyed only by id, not by uid, so every user sees the same
     * None entry.
     */
    private fun queryNoneContent(id: String, uid: String): Observable<NoneIdentity> {

        return DbReferences.Content.noneReference()
                .child(id)
                .let { RxFirebase.observeValue(it) }
                .map { readNoneContent(it) }
                .map { toNoneIdentity(it) }
    }

    /**
     * Converts the whole snapshot into Data<None>, which toNoneIdentity then wraps. How a missing
     * node is handled depends on snapshotmapping.data.
     */
    private fun readNoneContent(snapshot: DataSnapshot): Data<None> {

        return snapshot.data(None::class.java)
    }

    private fun toNoneIdentity(data: Data<None>): NoneIdentity {
        return NoneIdentity.from(data)
    }

    fun observeNoneContent(id: String): Observable<NoneIdentity> {

        return uidObservable.switchMap { uid ->
            queryNoneContent(id, uid)
        }
    }

    /**
     * Same chain as queryNoneContent, applied to the program details node.
     */
    private fun queryProgramDetails(id: String, uid: String): Observable<ProgramDetailsIdentity> {

        return DbReferences.Content.programDetailsReference()
                .child(id)
                .let { RxFirebase.observeValue(it) }
                .map { readProgramDetails(it) }
                .map { toProgramDetailsIdentity(it) }
    }

    private fun readProgramDetails(snapshot: DataSnapshot): Data<ProgramDetails> {

        return snapshot.data(ProgramDetails::class.java)
    }

    private fun toProgramDetailsIdentity(data: Data<ProgramDetails>): ProgramDetailsIdentity {
        return ProgramDetailsIdentity.from(data)
    }

    fun observeProgramDetails(id: String): Observable<ProgramDetailsIdentity> {

        return uidObservable.switchMap { uid ->
            queryProgramDetails(id, uid)
        }
    }

    /**
     * The reference is built from id itself rather than by taking a child. The whole node is read
     * and becomes a list, one entry per group.
     */
    private fun queryExerciseGroups(id: String, uid: String): Observable<List<ExerciseGroupIdentity>> {

        return DbReferences.Content.exerciseGroupsReference(id)
                .let { RxFirebase.observeValue(it) }
                .map { readExerciseGroups(it) }
                .map { toExerciseGroupIdentities(it) }
    }

    private fun toExerciseGroupIdentities(list: List<Data<ExerciseGroup>>): List<ExerciseGroupIdentity> {

        return list.map { ExerciseGroupIdentity.from(it) }
    }

    private fun readExerciseGroups(snapshot: DataSnapshot): List<Data<ExerciseGroup>>{
        // readAll yields one Data<ExerciseGroup> per child of the snapshot. An empty node gives an
        // empty list, which then maps to an empty identity list.
        return snapshot.readAll(ExerciseGroup::class.java)
    }



    /**
     * Emits a complete new list on every change under the groups node, not a diff. Consumers
     * should replace their previous list with each emission.
     */
    fun observeExerciseGroups(id: String): Observable<List<ExerciseGroupIdentity>> {

        return uidObservable.switchMap { uid -> queryExerciseGroups(id, uid) }
    }

    /**
     * Single action lookup by id under the shared actions node, converted through readAction and
     * then ActionIdentity.from.
     */
    private fun queryAction(id: String, uid: String): Observable<ActionIdentity> {

        return DbReferences.Content.actionsReference()
                .child(id)
                .let { RxFirebase.observeValue(it) }
                .map { readAction(it) }
                .map { toActionIdentity(it) }
    }

    private fun readAction(snapshot: DataSnapshot): Data<Action> {

        return snapshot.data(Action::class.java)
    }

    private fun toActionIdentity(data: Data<Action>): ActionIdentity {

        return ActionIdentity.from(data)
    }


    fun observeAction(id: String) : Observable<ActionIdentity> {
        return uidObservable.switchMap{ uid -> queryAction(id, uid) }

    }

    /**
     * setValue on the chat answers path replaces whatever was stored, so only the latest
     * completition per chat and user is kept. Unlike saveCompletedEvent, the object is passed as
     * is, without asJsonMap.
     */
    fun saveAnswers(completition: ChatCompletition, chatId: String) {

        withUid { uid ->
            DbReferences.Content.chatAnswersReference(uid, chatId).setValue(completition)
        }
    }

    /**
     * Writes the Boolean to the same child that queryCompleted listens to. Active observeCompleted
     * subscribers for this entity_id and uid receive the new value.
     */
    fun setCompleted(entity_id: String, completed: Boolean) {

        withUid { uid ->
            DbReferences.Content.completedReference(uid).child(entity_id).setValue(completed)
        }
    }

    /**
     * Overwrites the liked flag for entity_id. observeLiked subscribers on the same uid see the
     * change.
     */
    fun setLike(entity_id: String, liked: Boolean) {

        withUid { uid ->
            DbReferences.Content.likedReference(uid).child(entity_id).setValue(liked)
        }
    }

    /**
     * Audio lookup by id on the shared audios node, wrapped by AudioIdentity.from.
     */
    private fun queryAudio(id: String, uid: String): Observable<AudioIdentity>{

        return DbReferences.Content.audiosReference()
                .child(id)
                .let { RxFirebase.observeValue(it)}
                .map { readAudio(it) }
                .map { toAudioIdentity(it) }
    }

    /**
     * Video lookup with the same shape as queryAudio, on the videos node.
     */
    private fun queryVideo(id: String, uid: String): Observable<VideoIdentity>{

        return DbReferences.Content.videosReference()
                .child(id)
                .let { RxFirebase.observeValue(it)}
                .map { readVideo(it) }
                .map { toVideoIdentity(it) }
    }
    private fun readAudio(snapshot: DataSnapshot): Data<Audio> {

        return snapshot.data(Audio::class.java)
    }
    private fun readVideo(snapshot: DataSnapshot): Data<Video> {

        return snapshot.data(Video::class.java)
    }
    private fun toAudioIdentity(data: Data<Audio>): AudioIdentity {

        return AudioIdentity.from(data)
    }
    private fun toVideoIdentity(data: Data<Video>): VideoIdentity {

        return VideoIdentity.from(data)
    }
    fun observeAudio(id: String) : Observable<AudioIdentity> {
        return uidObservable.switchMap{ uid -> queryAudio(id, uid) }

    }
    fun observeVideo(id: String) : Observable<VideoIdentity> {
        return uidObservable.switchMap{ uid -> queryVideo(id, uid) }

    }

    /**
     * Bundle lookup by id on the shared bundles node. The groups inside a bundle are read
     * separately by queryBundleItemGroups.
     */
    private fun queryBundle(id: String, uid: String): Observable<BundleIdentity>{

        return DbReferences.Content.bundlesReference()
                .child(id)
                .let { RxFirebase.observeValue(it)}
                .map { readBundle(it) }
                .map { toBundleIdentity(it) }
    }
    /**
     * Weblink lookup by id, converted through readWeblink and toWeblinkIdentity.
     */
    private fun queryWeblink(id: String, uid: String): Observable<WeblinkIdentity>{

        return DbReferences.Content.weblinksReference()
                .child(id)
                .let { RxFirebase.observeValue(it)}
                .map { readWeblink(it) }
                .map { toWeblinkIdentity(it) }
    }
    private fun readBundle(snapshot: DataSnapshot): Data<Bundle> {

        return snapshot.data(Bundle::class.java)
    }
    private fun readWeblink(snapshot: DataSnapshot): Data<Weblink> {

        return snapshot.data(Weblink::class.java)
    }
    private fun toBundleIdentity(data: Data<Bundle>): BundleIdentity {

        return BundleIdentity.from(data)
    }
    private fun toWeblinkIdentity(data: Data<Weblink>): WeblinkIdentity {

        return WeblinkIdentity.from(data)
    }

    fun observeBundle(id: String) : Observable<BundleIdentity> {
        return uidObservable.switchMap{ uid -> queryBundle(id, uid) }

    }
    fun observeWeblink(id: String) : Observable<WeblinkIdentity> {
        return uidObservable.switchMap{ uid -> queryWeblink(id, uid) }

    }

    /**
     * Reads every child under the bundle item groups reference for id as a list. It emits the full
     * list again on each change.
     */
    private fun queryBundleItemGroups(id: String, uid: String): Observable<List<BundleItemGroupIdentity>>{
        return DbReferences.Content.bundleItemGroupsReference(id)
                .let { RxFirebase.observeValue(it) }
                .map{readBundleItemGroups(it)}
                .map{toBundleItemGroupIdentities(it)}

    }
    private fun readBundleItemGroups(snapshot: DataSnapshot): List<Data<BundleItemGroup>>{
        return snapshot.readAll(BundleItemGroup::class.java)
    }
    private fun toBundleItemGroupIdentities(list: List<Data<BundleItemGroup>>): List<BundleItemGroupIdentity>{

        return list.map { BundleItemGroupIdentity.from(it)}
    }
    fun observeBundleItemGroups(id: String) : Observable<List<BundleItemGroupIdentity>>{

        return uidObservable.switchMap{ uid -> queryBundleItemGroups(id, uid)}
    }

    /**
     * Takes no content id and reads the whole categories node, so each emission is the complete
     * category list.
     */
    private fun queryContentCategories(uid:String): Observable<List<ContentCategoryIdentity>>{

        return DbReferences.Content.contentCategoriesReference()
                .let { RxFirebase.observeValue(it) }
                .map { readContentCategories(it) }
                .map { toContentCategoryIdentities(it) }

    }
    private fun readContentCategories(snapshot: DataSnapshot): List<Data<ContentCategory>>{

        return snapshot.readAll(ContentCategory::class.java)
    }
    private fun toContentCategoryIdentities(list: List<Data<ContentCategory>>): List<ContentCategoryIdentity>{
        return list.map { ContentCategoryIdentity.from(it) }
    }

    /**
     * The only input is uidObservable, so the category list query restarts each time a uid is
     * emitted.
     */
    fun observeContentCategories(): Observable<List<ContentCategoryIdentity>>{
        return uidObservable.switchMap {uid -> queryContentCategories(uid)}
    }

    /**
     * chatReference is built from id directly. The single chat node becomes a ChatItemIdentity.
     */
    private fun queryChat(id: String, uid:String): Observable<ChatItemIdentity>{

        return DbReferences.Content.chatReference(id)
                .let { RxFirebase.observeValue(it) }
                .map { readChat(it) }
                .map { toChatItemIdentity(it) }

    }
    private fun readChat(snapshot: DataSnapshot): Data<Chat> {

        return snapshot.data(Chat::class.java)
    }
    private fun toChatItemIdentity(data: Data<Chat>): ChatItemIdentity {

        return ChatItemIdentity.from(data)
    }


    fun observeChatItem(id: String): Observable<ChatItemIdentity>{
        return uidObservable.switchMap {uid -> queryChat(id, uid)}
    }

    /**
     * Reads all conversation children for the given id into a list, in the same way as
     * queryExerciseGroups.
     */
    private fun queryConversations(id: String, uid:String): Observable<List<ConversationItemIdentity>>{

        return DbReferences.Content.conversationsReference(id)
                .let { RxFirebase.observeValue(it) }
                .map { readConversations(it) }
                .map { toConversationItemIdentities(it) }

    }
    private fun readConversations(snapshot: DataSnapshot): List<Data<Conversation>> {

        return snapshot.readAll(Conversation::class.java)
    }
    private fun toConversationItemIdentities(list: List<Data<Conversation>>): List<ConversationItemIdentity> {

        return list.map { ConversationItemIdentity.from(it) }
    }
    fun observeConversationItems(id: String): Observable<List<ConversationItemIdentity>>{
        return uidObservable.switchMap {uid -> queryConversations(id, uid)}
    }
    /**
     * info, group_name and group_description do not come from the database. They are passed
     * through to toExerciseIdentity and combined with each snapshot, so every emission carries the
     * same caller-supplied values.
     */
    private fun queryExercise(id: String, info: String, group_name: String, group_description: String, uid: String): Observable<ExerciseIdentity> {

        return DbReferences.Content.exercisesReference()
                .child(id)
                .let { RxFirebase.observeValue(it) }
                .map { readExercise(it) }
                .map { toExerciseIdentity(info, group_name, group_description, it) }
    }

    private fun readExercise(snapshot: DataSnapshot): Data<Exercise> {

        return snapshot.data(Exercise::class.java)
    }

    private fun toExerciseIdentity(info: String, group_name: String, group_description: String, data: Data<Exercise>): ExerciseIdentity {

        return ExerciseIdentity.from(data, info, group_name, group_description)
    }

    /**
     * Callers supply the group context along with the exercise id, because the exercise node alone
     * is combined with these strings to build the identity.
     */
    fun observeExercise(
            id: String,
            info: String,
            group_name: String,
            group_description: String) : Observable<ExerciseIdentity> {

        return uidObservable.switchMap{uid ->
            queryExercise(id, info, group_name, group_description, uid)
        }
    }

    /**
     * Uses Firestore instead of Realtime Database, and the document path includes both category_id
     * and uid. The snapshot listener is wrapped by hand in Observable.create.
     * BackpressureMode.LATEST keeps only the newest snapshot when downstream falls behind.
     */
    private fun queryContentCategory(category_id: String, uid: String): Observable<ContentCategory?>{
        val reference = FirestoreReferences.Content.getCategoryDocument(category_id, uid)
        return Observable.create<ContentCategory?>(
                { emitter ->
                    val registration= reference.addSnapshotListener(object : EventListener<DocumentSnapshot?> {
                        // A non-null snapshot is emitted either as a converted object or as null.
                        // The exception argument is checked separately afterwards.
                        override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
                            if(snapshot != null) {
                                if (snapshot.exists()) {
                                    try {
                                        // toObject can throw when document fields do not fit
                                        // ContentCategory. The catch turns that into onError,
                                        // which ends this stream.
                                        emitter.onNext(snapshot.toObject(ContentCategory::class.java))
                                    } catch (exception: Exception){
                                        emitter.onError(exception)
                                    }

                                }
                                else {
                                    // A missing category document is emitted as null
                                    emitter.onNext(null)
                                }

                            }
                            // Through switchMap, an error from this inner stream also terminates
                            // the Observable returned by observeContentCategory.
                            if (e!=null){
                                emitter.onError(e)
                            }
                        }

                    })
                    // Removes the Firestore listener when the subscriber unsubscribes, including
                    // when switchMap drops this query because a new uid arrived. Without this, the
                    // listener would keep running after nobody is subscribed.
                    emitter.setCancellation{
                        registration.remove()

                    }
                },  Emitter.BackpressureMode.LATEST)

    }

    /**
     * Emits a ContentCategory, or null when the document does not exist. Because the path includes
     * uid, a new uid emission points the listener at a different document.
     */
    fun observeContentCategory(category_id: String): Observable<ContentCategory?> {
        return uidObservable.switchMap { uid -> queryContentCategory(category_id, uid) }


    }


}
