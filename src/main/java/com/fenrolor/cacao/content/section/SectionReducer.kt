/*
 * Maps each section command to the next navigation state. Every Show command moves forward with
 * IN_RIGHT_OUT_LEFT and carries that command's own data into the new state. Idle moves back one
 * step: from a Section it finishes, and from any other screen it rebuilds a Section with
 * IN_LEFT_OUT_RIGHT from the values held in SectionInfo. SectionInfo therefore has to be filled
 * before Idle can return to a section.
 */
package com.fenrolor.cacao.content.section

import com.evnovia.navigationviewanimator.AnimationDirection.IN_LEFT_OUT_RIGHT
import com.evnovia.navigationviewanimator.AnimationDirection.IN_RIGHT_OUT_LEFT
import com.fenrolor.cacao.content.section.SectionAction as GetSectionCommand

/**
 * ShowSection asserts category, section and title with !!, so a null in any of them throws
 * NullPointerException. Idle while already in Finish throws IllegalArgumentException.
 */
fun reduce(state: State, command: GetSectionCommand) = when (command) {
    is GetSectionCommand.ShowSection -> State.Section(IN_RIGHT_OUT_LEFT, command.category!!, command.section!!, command.title!!)
    is GetSectionCommand.ShowProgram -> State.Program(IN_RIGHT_OUT_LEFT, command.params)
    is GetSectionCommand.ShowVideo -> State.Video(IN_RIGHT_OUT_LEFT, command.params)
    is GetSectionCommand.ShowAudio -> State.Audio(IN_RIGHT_OUT_LEFT, command.audio_id)
    is GetSectionCommand.ShowArticle -> State.Article(IN_RIGHT_OUT_LEFT, command.params)
    is GetSectionCommand.ShowBundle -> State.Bundle(IN_RIGHT_OUT_LEFT, command.params)
    is GetSectionCommand.ShowSubscription -> State.Subscription(IN_RIGHT_OUT_LEFT, command.has_device)
    is GetSectionCommand.Idle -> when (state) {
        is State.Section -> State.Finish()
        is State.Program -> State.Section(IN_LEFT_OUT_RIGHT, SectionInfo.sectionId, SectionInfo.title, SectionInfo.subtitle)
        is State.Video -> State.Section(IN_LEFT_OUT_RIGHT, SectionInfo.sectionId, SectionInfo.title, SectionInfo.subtitle)
        is State.Audio -> State.Section(IN_LEFT_OUT_RIGHT, SectionInfo.sectionId, SectionInfo.title, SectionInfo.subtitle)
        is State.Article -> State.Section(IN_LEFT_OUT_RIGHT, SectionInfo.sectionId, SectionInfo.title, SectionInfo.subtitle)
        is State.Bundle -> State.Section(IN_LEFT_OUT_RIGHT, SectionInfo.sectionId, SectionInfo.title, SectionInfo.subtitle)
        is State.Subscription -> State.Section(IN_LEFT_OUT_RIGHT, SectionInfo.sectionId, SectionInfo.title, SectionInfo.subtitle)
        is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
    }
}
