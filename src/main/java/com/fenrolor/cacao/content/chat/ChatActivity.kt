/*
 * Plays a scripted chat one bubble at a time and lets the user answer through button choices.
 * onCreate stores the chat and action ids in ChatSession, loads the Chat for its title and
 * conversation id, and then loads the conversation items. The items are cut into slices that end
 * just before each item that carries buttons. renderMessages queues one view per text item of a
 * slice in chatViewList, showNextMessage reveals them in turn after a loader delay, and
 * showButtons then offers that item's choices. A tap records the reply, shows it as a sent bubble
 * and starts the next slice, and onDestroy saves the replies and marks the action completed.
 */
package com.fenrolor.cacao.content.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.Chat
import com.fenrolor.cacao.data.model.ChatButton
import com.fenrolor.cacao.data.model.ChatCompletition
import com.fenrolor.cacao.data.model.ChatItemIdentity
import com.fenrolor.cacao.data.model.Conversation
import com.fenrolor.cacao.data.model.ConversationItemIdentity
import com.fenrolor.cacao.rxfeedback.BaseRxActivity
import com.fenrolor.cacao.content.chat.ChatCommand as Command
import com.fenrolor.cacao.rxfeedback.NavigationKey
import com.evnovia.navigationviewanimator.AnimationDirection
import rx.android.schedulers.AndroidSchedulers
import rx.Observable

/**
 * The chat flow below changes fields and views directly; no feedback loops are registered, and the
 * only command produced here is Dismiss from navigationMapper.
 */
class ChatActivity: BaseRxActivity<State, Command>() {

    /**
     * Resolved when the activity is constructed, so CacaoApplication.component must already be set
     * by then.
     */
    private val appComponent = CacaoApplication.component
    private val contentRepository = appComponent.contentRepository()

    override fun initState() = State.Chats(AnimationDirection.IN_RIGHT_OUT_LEFT)
    /**
     * Every navigation key, whatever its value, maps to Dismiss.
     */
    override fun navigationMapper(navigationKey: NavigationKey) = Command.Dismiss
    override fun feedbacks(): Array<(Observable<State>) -> Observable<Command>> = emptyArray()
    override fun reducer(): (State, Command) -> State = ::reduce

    companion object {
        /**
         * onCreate reads chat_id and action_id back under the same keys. KEY_FINISH_ANIMATION
         * carries IN_LEFT_OUT_RIGHT, while the initial state uses IN_RIGHT_OUT_LEFT.
         */
        fun createIntent(context: Context, chat_id: String, action_id: String): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("KEY_FINISH_ANIMATION", AnimationDirection.IN_LEFT_OUT_RIGHT)
            intent.putExtra("chat_id", chat_id)
            intent.putExtra("action_id", action_id)
            return intent
        }
    }

    /**
     * Empty until onChatLoaded copies the chat's conversation_id into it, so observeConversations
     * must not run before then.
     */
    private var conversationId: String = ""
    /**
     * The full ordered item list; it is lateinit, so onDestroy checks isInitialized before reading
     * it.
     */
    private lateinit var conversationList: List<Conversation>
    /**
     * Replies in the order they were tapped, each being the button's value or, when that is null,
     * its title.
     */
    private val selectedValues = mutableListOf<String>()
    /**
     * Container the bubbles are appended to; it is assigned in onCreate before any message can be
     * shown.
     */
    private lateinit var holder : LinearLayout

    /**
     * Views queued for the current slice or reply; showNextMessage consumes them by currentIndex
     * and clears the list when it is done.
     */
    private val chatViewList = arrayListOf<View>()

    /**
     * Position in chatViewList of the next view to reveal; it is reset to 0 after each slice and
     * each reply.
     */
    private var currentIndex = 0
    /**
     * Set when a slice has finished playing and cleared when a reply is accepted or shown;
     * onButtonClicked ignores taps while it is false, so a second tap before the next slice is
     * dropped.
     */
    private var awaitingReply = false
    /**
     * Set once no later item has buttons; the final slice then runs to the end of the list and no
     * buttons follow it.
     */
    private var buttonsExhausted = false

    /**
     * Bounds of the current slice in conversationList, with the end exclusive; rangeEnd is also
     * the index of the item whose buttons are offered, and a value of -1 means no slice has been
     * computed yet.
     */
    private var rangeStart = 0
    private var rangeEnd = -1

    /**
     * Reads ChatSession.contentId at call time, so onCreate must set it first.
     */
    private fun observeChat(): Observable<Chat> {
        return contentRepository.observeChatItem(ChatSession.contentId)
                .map(::extractChat)
    }

    private fun extractChat(chatItemIdentity: ChatItemIdentity): Chat {
        return chatItemIdentity.value
    }

    /**
     * Uses conversationId at call time, which is why it is only called from onChatLoaded after
     * that field is set.
     */
    private fun observeConversations(): Observable<List<Conversation>> {
        return contentRepository.observeConversationItems(conversationId)
                .map(::extractConversations)
    }

    private fun extractConversations(conversationItemIdentity: List<ConversationItemIdentity>): List<Conversation> {
        return conversationItemIdentity.map { it.value }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_conversation)
        // Both ids fall back to an empty string when the extra is absent, and they are stored
        // before observeChat reads contentId.
        ChatSession.contentId = intent.getStringExtra("chat_id") ?: ""
        ChatSession.actionId = intent.getStringExtra("action_id") ?: ""
        val btnConversationSkip = findViewById<Button>(R.id.btnConversationSkip)
        btnConversationSkip.setOnClickListener(this::onSkipClicked)
        // Starts the button panel off-screen without animation.
        hideActions(animate = false)
        holder = findViewById<LinearLayout>(R.id.llChatMessageHolder)
        // Each emission of the chat reruns onChatLoaded, which opens a new conversation
        // subscription.
        observeChat()
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe { chat -> onChatLoaded(chat) }
    }

    override fun onDestroy() {
        // Nothing is saved unless the conversation list has loaded. The child count includes both
        // incoming bubbles and the user's replies, and "completed" is recorded only when it equals
        // the full conversation size plus the replies.
        if(::conversationList.isInitialized) {
            // setCompleted runs whenever the list has loaded, whether the status is completed or
            // dismissed. Example: 5 items and 2 replies need 7 children for completed; items
            // without text add no bubble yet still count in conversationList.size.
            contentRepository
                    .saveAnswers(ChatCompletition(ChatSession.contentId, selectedValues, System.currentTimeMillis(), findViewById<LinearLayout>(R.id.llChatMessageHolder).childCount, if(findViewById<LinearLayout>(R.id.llChatMessageHolder).childCount == conversationList.size + selectedValues.size) "completed" else "dismissed"), ChatSession.contentId)
            contentRepository.setCompleted(ChatSession.actionId, true)
        }
        super.onDestroy()
    }

    /**
     * Sets the title and then chains the conversation load onto this chat's conversation id.
     */
    private fun onChatLoaded(chat: Chat) {
        conversationId = chat.conversation_id
        findViewById<TextView>(R.id.txtConversationTitle).text = chat.title
        loadConversations()
    }

    private fun loadConversations() {
        observeConversations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { allConversations -> onConversationsLoaded(allConversations)
                }
    }

    /**
     * Each emission replaces the list and renders the next slice from the current range state.
     */
    private fun onConversationsLoaded(allConversations: List<Conversation>) {
        conversationList = allConversations
        renderMessages()
    }

    /**
     * The local conversationList shadows the field and holds only the slice. The index passed on
     * is the position within the slice, counting items without text, so bubble shapes follow slice
     * positions.
     */
    private fun renderMessages() {
        val conversationList = getVisibleConversations()
        conversationList.forEachIndexed { index, it ->
            if (it.text != null) {
                addChatMessage(ChatMessage("", it.text, false), incomingListSize = conversationList.size, currentIndex = index)
            }
        }
        showNextMessage()
    }

    /**
     * Returns the next slice of messages to play. Once no later button item exists, it returns the
     * rest of the list and hides the panel. showNextMessage() then plays it and
     * showButtons() stops early.
     */
    private fun getVisibleConversations(): List<Conversation> {
        updateRange()
        return when(buttonsExhausted) {
            true -> { hideActions(animate = false); conversationList.subList(rangeStart, conversationList.size) }
            false -> conversationList.subList(rangeStart, rangeEnd)
        }
    }

    /**
     * Order matters here: the start is taken from the previous rangeEnd before findNextButtonIndex
     * overwrites it.
     */
    private fun updateRange() {
        updateRangeStart()
        findNextButtonIndex()
    }

    /**
     * A rangeEnd of -1 is read as the first pass. Later passes start at the button item that ended
     * the previous slice, so its text plays after its buttons are answered. Example: buttons at
     * indices 2 and 5 give slices 0..1, then 2..4, then exhausted.
     */
    private fun updateRangeStart() {
        if(rangeEnd != -1) {
            // first throws if no item from rangeEnd onward has buttons; this is reached only after
            // a pass that was not exhausted, where the item at rangeEnd had buttons.
            rangeStart = conversationList.subList(rangeEnd, conversationList.size).first { conversation -> conversation.buttons != null }.let { conversationList.indexOf(it) }
        } else {
            rangeStart = 0
        }
    }

    /**
     * Later passes search after rangeStart, so the button item that opened this slice is not found
     * again. When the search fails, rangeEnd keeps its old value and only the exhausted flag
     * changes.
     */
    private fun findNextButtonIndex() {
        if(rangeEnd != -1) {
            conversationList.subList(rangeStart+1, conversationList.size).firstOrNull { it.buttons != null }?.let {
                rangeEnd = conversationList.indexOf(it)
            } ?: run {
                buttonsExhausted = true
            }
        } else {
            // On the first pass, an item with buttons at index 0 gives an empty first slice, so
            // its buttons appear at once and its text plays in the next slice.
            val index = conversationList.indexOfFirst { it.buttons != null }
            rangeEnd = index
            if(index == -1) buttonsExhausted = true
        }
    }

    /**
     * Plays the queued views recursively: each end callback advances currentIndex and calls back
     * in. When the index reaches the list size, the slice is done and the buttons of the item at
     * rangeEnd are offered.
     */
    private fun showNextMessage() {
        if(currentIndex == chatViewList.size) {
            chatViewList.clear()
            awaitingReply = true
            currentIndex = 0
            showButtons()
            return
        }
        val view = chatViewList[currentIndex]
        holder.addView(view)
        findViewById<ScrollView>(R.id.sv_chat_messages).apply { post { scrollDownFullyAnimated(this)} }
        // The alpha change from 0.99 to 1 is barely visible; the animator serves as an 1800 ms
        // delay while the loader shows in place of the text.
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.99f, 1f)
        animator.duration = 1800
        animator.start()
        animator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationEnd(animation: Animator) {
                view.findViewById<TextView>(R.id.txtChatMessageReceived).visibility = View.VISIBLE
                view.findViewById<FrameLayout>(R.id.flLoader).visibility = View.GONE
                view.findViewById<TextView>(R.id.txtChatMessageSent).visibility = View.GONE
                currentIndex++
                showNextMessage()
            }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) {
                view.findViewById<TextView>(R.id.txtChatMessageReceived).visibility = View.GONE
                view.findViewById<FrameLayout>(R.id.flLoader).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.txtChatMessageSent).visibility = View.GONE
            }
        })
    }

    /**
     * Shows the user's reply, which is the only queued view at this point, through a zero-length
     * animation. It then resets the queue and renders the next slice.
     */
    private fun showNextMessageInstant() {
        val view = chatViewList[currentIndex]
        holder.addView(view)
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.99f, 1f)
        animator.duration = 0
        animator.start()
        animator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }
            override fun onAnimationEnd(animation: Animator) {
                view.findViewById<TextView>(R.id.txtChatMessageReceived).visibility = View.GONE
                view.findViewById<FrameLayout>(R.id.flLoader).visibility = View.GONE
                view.findViewById<TextView>(R.id.txtChatMessageSent).visibility = View.VISIBLE
                chatViewList.clear()
                awaitingReply = false
                currentIndex = 0
                renderMessages()
            }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) {
                view.findViewById<TextView>(R.id.txtChatMessageReceived).visibility = View.GONE
                view.findViewById<FrameLayout>(R.id.flLoader).visibility = View.GONE
                view.findViewById<TextView>(R.id.txtChatMessageSent).visibility = View.VISIBLE
            }
        })
    }

    private fun scrollDownFullyAnimated(view: ScrollView) {
        view.fullScroll(ScrollView.FOCUS_DOWN)
    }

    /**
     * Only inflates and queues the view; showNextMessage or showNextMessageInstant adds it to
     * holder. Incoming bubbles start with the loader visible, and sent ones start fully hidden.
     */
    fun addChatMessage(chatMessage: ChatMessage, incomingListSize: Int = -1, currentIndex: Int = -1) {
        val messageView = LayoutInflater.from(this).inflate(R.layout.chat_message_row, null)

        if(chatMessage.isMe) {
            messageView.findViewById<TextView>(R.id.txtChatMessageSent).text = chatMessage.message
            messageView.findViewById<TextView>(R.id.txtChatMessageSent).visibility = View.GONE
            messageView.findViewById<TextView>(R.id.txtChatMessageReceived).visibility = View.GONE
            messageView.findViewById<FrameLayout>(R.id.flLoader).visibility = View.GONE

        } else {
            messageView.findViewById<TextView>(R.id.txtChatMessageReceived).text = chatMessage.message
            messageView.findViewById<TextView>(R.id.txtChatMessageReceived).visibility = View.GONE
            messageView.findViewById<TextView>(R.id.txtChatMessageSent).visibility = View.GONE
            messageView.findViewById<FrameLayout>(R.id.flLoader).visibility = View.VISIBLE

        }

        if(!chatMessage.isMe) {
            // The shape is chosen by position: with 3 items, index 0 is top, 1 is middle and 2 is
            // bottom. A single item matches 0 first and gets the top shape. Replies use the -1
            // defaults and skip this block.
            when (currentIndex) {
                0 -> messageView.findViewById<TextView>(R.id.txtChatMessageReceived).setBackgroundResource(R.drawable.chat_bubble_top_received)
                incomingListSize - 1 -> messageView.findViewById<TextView>(R.id.txtChatMessageReceived).setBackgroundResource(R.drawable.chat_bubble_bottom_received)
                else -> messageView.findViewById<TextView>(R.id.txtChatMessageReceived).setBackgroundResource(R.drawable.chat_bubble_middle_received)
            }
        }

        chatViewList.add(messageView)
    }

    /**
     * The wrapper is cleared first, so buttons from the previous step never remain, even when
     * nothing follows.
     */
    private fun showButtons() {
        findViewById<LinearLayout>(R.id.llActionWrapper).removeAllViews()
        if(buttonsExhausted) {
            return
        }
        // rangeEnd points at the item with buttons that closed the slice just played.
        val buttonList = conversationList[rangeEnd].buttons
        buttonList?.forEach { button ->
            val itemView = LayoutInflater.from(this@ChatActivity).inflate(R.layout.chat_item_button, null)
            val itemBtn = itemView.findViewById<Button>(R.id.btnChatItem)
            itemBtn.text = button.value ?: button.title
            itemBtn.setOnClickListener(fun (view: View) { onButtonClicked(button, view) })
            findViewById<LinearLayout>(R.id.llActionWrapper).addView(itemView)
        }
        showActions()
    }

    /**
     * closeChat finishes the activity at any time, even when no reply is awaited; onDestroy then
     * saves the replies.
     */
    private fun onButtonClicked(item: ChatButton, view: View) {
        if(item.type == "closeChat") {
            finish()
            return
        }
        if(!awaitingReply) {
            return
        }
        hideActions()
        awaitingReply = false
        // The reply is queued before showNextMessageInstant runs, which displays chatViewList[0];
        // the list was emptied when the slice finished.
        addChatMessage(ChatMessage("", item.value ?: item.title, true))
        showNextMessageInstant()
        scrollToBottomDelayed()
        selectedValues.add(item.value ?: item.title) //response
    }

    private fun showActions() {
        findViewById<LinearLayout>(R.id.llActionWrapper).animate().translationY(0f).setDuration(500).start()
        scrollToBottomDelayed()
    }

    /**
     * A translationY of 500 moves the panel 500 px down, out of view; showActions returns it to 0.
     */
    private fun hideActions(animate: Boolean = true) {
        if(animate) {
            findViewById<LinearLayout>(R.id.llActionWrapper).animate().translationY(500f).setDuration(500).start()
        } else {
            findViewById<LinearLayout>(R.id.llActionWrapper).translationY = 500f
        }
        scrollToBottomDelayed()
    }

    /**
     * Posting defers the scroll until the current call returns, which gives newly added content a
     * chance to be laid out first.
     */
    private fun scrollToBottomDelayed() {
        val scrollView = findViewById<ScrollView>(R.id.sv_chat_messages)
        scrollView.post { scrollDownFully(scrollView) }
    }

    private fun scrollDownFully(view: ScrollView) {
        view.fullScroll(ScrollView.FOCUS_DOWN)
    }

    /**
     * Finishing triggers the same save in onDestroy as any other exit.
     */
    private fun onSkipClicked(view: View) {
       finish()
    }
}
