/*
 * Process-wide mutable section fields that the section reducer reads when going back.
 */
package com.fenrolor.cacao.content.section

object SectionInfo {

    var sectionId: String = ""
    var title: String = ""
    var subtitle: String = ""

}
