/*
 * Holds one questionnaire group and its questions. The hand-written equals, hashCode and toString
 * cover all six fields, so two groups with the same values compare equal and have the same hash.
 */
package app.content.questionnaire

import com.fenrolor.content.questionnaire.ContentQuestion

class ContentGroup(
  val info: String,
  private val name: String,
  val title: String,
  val note: String?,
  private val skippable: Boolean?,
  val questions: List<ContentQuestion>
){

  override fun toString(): String {
    return "ContentGroup(info=$info, name=$name, title=$title, note=$note, skippable=$skippable, questions=$questions)"
  }

  /**
   * Folds each field in with the usual 31 multiplier; a null note or skippable adds 0.
   */
  override fun hashCode(): Int {
    var result = info.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + (note?.hashCode() ?: 0)
    result = 31 * result + (skippable?.hashCode() ?: 0)
    result = 31 * result + questions.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentGroup) return false

    if (info != other.info) return false
    if (name != other.name) return false
    if (title != other.title) return false
    if (note != other.note) return false
    // A null skippable does not equal false here.
    if (skippable != other.skippable) return false
    if (questions != other.questions) return false

    return true
  }


}
