/*
 * Lists the answers to one questionnaire question and records taps in selectedAnswerList, a list
 * owned by the caller that the adapter changes in place. In "multi_selection" mode, taps toggle
 * answers up to answerLimit and the items use a half-width layout. In any other mode, a tap
 * replaces the selection and onSelectionDone is called 100 ms later. The listener hears every
 * change, each tap refused at the limit, and the end of a single choice.
 */
package app.content.questionnaire

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrolor.content.R
import com.fenrolor.content.questionnaire.ContentAnswer

class QuestionnaireAdapter(private val availableAnswerList: List<ContentAnswer>, val selectedAnswerList: MutableList<String>, var questionType: String, val answerLimit: Int?, val listener: AnswerListener): RecyclerView.Adapter<QuestionnaireAdapter.AnswerViewHolder>() {

  override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
    val item = availableAnswerList[position]
    holder.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
    // The layout is chosen from questionType when the holder is created, while toggleAnswer reads
    // questionType on each tap.
    val itemLayout = if (android.text.TextUtils.equals(questionType, "multi_selection")) R.layout.view_onboarding_questionnaire_item_half else R.layout.view_onboarding_questionnaire_item_full
    val view = LayoutInflater.from(parent.context)
      .inflate(itemLayout, parent, false)
    return AnswerViewHolder(view)
  }

  inner class AnswerViewHolder(view: View): RecyclerView.ViewHolder(view) {

    fun bind(contentAnswer: ContentAnswer) {

      itemView.findViewById<TextView>(R.id.textViewEmoji).text = contentAnswer.emoji
      itemView.findViewById<TextView>(R.id.textViewTitle).text = contentAnswer.text

      // Selection is matched on the answer's value, not its text.
      if (selectedAnswerList.contains(contentAnswer.value)) {
        itemView.findViewById<ImageView>(R.id.imageViewSelected).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(R.id.relativeLayoutRoot).background = ContextCompat.getDrawable(itemView.findViewById<ImageView>(R.id.imageViewSelected).context, R.drawable.card_edge_selected)

      } else {
        itemView.findViewById<ImageView>(R.id.imageViewSelected).visibility = View.GONE
        itemView.findViewById<RelativeLayout>(R.id.relativeLayoutRoot).background = ContextCompat.getDrawable(itemView.findViewById<ImageView>(R.id.imageViewSelected).context, R.drawable.card_edge_unselected)
      }

      itemView.setOnClickListener {
        toggleAnswer(contentAnswer)
      }
    }
    private fun toggleAnswer(contentAnswer: ContentAnswer)
    {
      if (android.text.TextUtils.equals(questionType, "multi_selection")) {
        // Removal is checked before the limit, so a full selection can still shrink. With
        // answerLimit 3 and three answers picked, tapping a fourth calls onLimitReached and
        // changes nothing, but tapping a picked answer removes it.
        if (selectedAnswerList.contains(contentAnswer.value)) {
          selectedAnswerList.remove(contentAnswer.value)
        } else {
          // check for limit
          if (answerLimit != null) {
            if (selectedAnswerList.size >= answerLimit) {
              listener.onLimitReached()
              return
            }
          }

          selectedAnswerList.add(contentAnswer.value)
        }

        notifyItemChanged(adapterPosition)
        listener.onSelectionChanged(selectedAnswerList)
      } else {
        // only one selection possible
        selectedAnswerList.clear()
        selectedAnswerList.add(contentAnswer.value)
        // All rows are rebound because the row that was selected before also changes.
        notifyDataSetChanged()
        listener.onSelectionChanged(selectedAnswerList)

        // onSelectionDone runs about 100 ms later on the calling thread's looper, after
        // onSelectionChanged has already been called.
        val handler = Handler()
        handler.postDelayed(Runnable { onDelayedAdvance(this@QuestionnaireAdapter) }, 100)
      }
    }


    private fun onDelayedAdvance(questionnaireAdapter: QuestionnaireAdapter) {
      questionnaireAdapter.listener.onSelectionDone()
    }
  }

  override fun getItemCount(): Int {
    return availableAnswerList.size
  }

  interface AnswerListener {
    fun onSelectionChanged(selectedAnswersList: List<String>)
    fun onSelectionDone()
    fun onLimitReached()
  }
}
