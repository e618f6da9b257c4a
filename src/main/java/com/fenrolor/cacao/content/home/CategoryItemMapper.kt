/*
 * Builds the flat CategoryItem rows that the home screen lists, with one factory per kind of
 * section payload plus two synthetic rows. Every factory takes the section name and the
 * ContentSectionItem, and copies the item's id, free flag and type from it (the unknown row
 * replaces the type). Only the display fields come from the payload, which may be null. A null
 * payload yields blank strings and a zero count, never a crash. The seventh argument is always
 * null and the ninth always an empty string.
 */
package com.fenrolor.cacao.content.home

import com.fenrolor.cacao.data.model.Action
import com.fenrolor.cacao.data.model.Audio
import com.fenrolor.cacao.data.model.Bundle
import com.fenrolor.cacao.data.model.CategoryItem
import com.fenrolor.cacao.data.model.ContentSectionItem
import com.fenrolor.cacao.data.model.None
import com.fenrolor.cacao.data.model.ProgramDetails
import com.fenrolor.cacao.data.model.Video
import com.fenrolor.cacao.data.model.Weblink

class CategoryItemMapper {
    companion object {

        /**
         * Program details are the only payload that supplies the intensity text and the exercise
         * count; a null payload gives "" and 0. The description is passed through as is, so it
         * stays null when the payload or its description is null.
         */
        fun fromProgramDetails(section: String, sectionItem: ContentSectionItem, item: ProgramDetails?): CategoryItem {
            return CategoryItem(
                sectionItem.id,
                item?.intensity ?: "",
                item?.duration ?: "",
                item?.exercises ?: 0,
                sectionItem.free,
                item?.likes ?: "",
                null,
                item?.short ?: "",
                "",
                item?.title ?: "",
                sectionItem.type,
                section,
                item?.url_thumb ?: "",
                item?.url_thumb_small ?: "",
                item?.description)
        }

        /**
         * Leaves the intensity and count positions blank and 0, and passes a null description. A
         * null Video still yields a usable row with an empty title and empty thumbnails.
         */
        fun fromVideo(section: String, sectionItem: ContentSectionItem, item: Video?): CategoryItem {
            return CategoryItem(
                sectionItem.id,
                "",
                item?.duration ?: "",
                0,
                sectionItem.free,
                item?.likes ?: "",
                null,
                item?.short ?: "",
                "",
                item?.title ?: "",
                sectionItem.type,
                section,
                item?.url_thumb ?: "",
                item?.url_thumb_small ?: "",
                null)
        }

        fun fromAudio(section: String, sectionItem: ContentSectionItem, item: Audio?): CategoryItem {
            return CategoryItem(
                sectionItem.id,
                "",
                item?.duration ?: "",
                0,
                sectionItem.free,
                item?.likes ?: "",
                null,
                item?.short ?: "",
                "",
                item?.title ?: "",
                sectionItem.type,
                section,
                item?.url_thumb ?: "",
                item?.url_thumb_small ?: "",
                null)
        }

        /**
         * This is the only factory that uses the constructor's three extra trailing arguments
         * (action, button title and target), each defaulting to "" when the payload is null. Its
         * description also falls back to "" rather than null. Action's url_thumb fills both
         * thumbnail positions.
         */
        fun fromAction(section: String, sectionItem: ContentSectionItem, item: Action?): CategoryItem {
            return CategoryItem(
                sectionItem.id,
                "",
                "",
                0,
                sectionItem.free,
                "",
                null,
                item?.short ?: "",
                "",
                item?.title ?: "",
                sectionItem.type,
                section,
                item?.url_thumb ?: "",
                item?.url_thumb ?: "",
                item?.description ?: "",
                item?.action ?: "",
                item?.button_title ?: "",
                item?.target ?: "")
        }

        /**
         * Unlike video, audio and weblink, this factory leaves the likes position empty even when
         * a Bundle is present. The Bundle contributes only duration, texts and thumbnails.
         */
        fun fromBundle(section: String, sectionItem: ContentSectionItem, item: Bundle?): CategoryItem {
            return CategoryItem(
                sectionItem.id,
                "",
                item?.duration ?: "",
                0,
                sectionItem.free,
                "",
                null,
                item?.short ?: "",
                "",
                item?.title ?: "",
                sectionItem.type,
                section,
                item?.url_thumb ?: "",
                item?.url_thumb_small ?: "",
                null)
        }

        fun fromWeblink(section: String, sectionItem: ContentSectionItem, item: Weblink?): CategoryItem {
            return CategoryItem(
                sectionItem.id,
                "",
                item?.duration ?: "",
                0,
                sectionItem.free,
                item?.likes ?: "",
                null,
                item?.short ?: "",
                "",
                item?.title ?: "",
                sectionItem.type,
                section,
                item?.url_thumb ?: "",
                item?.url_thumb_small ?: "",
                null)
        }

        /**
         * The description is kept nullable as in fromProgramDetails, while duration and likes stay
         * blank.
         */
        fun fromNone(section: String, sectionItem: ContentSectionItem, item: None?): CategoryItem {
            return CategoryItem(
                sectionItem.id,
                "",
                "",
                0,
                sectionItem.free,
                "",
                null,
                item?.short ?: "",
                "",
                item?.title ?: "",
                sectionItem.type,
                section,
                item?.url_thumb ?: "",
                item?.url_thumb_small ?: "",
                item?.description)
        }

        /**
         * Builds a synthetic trailing row with the fixed title "Show more". It keeps the section
         * item's real id, free flag and type, so a click handler can still tell which section it
         * belongs to.
         */
        fun showMoreItem(section: String, sectionItem: ContentSectionItem) = CategoryItem(
            sectionItem.id,
            "",
            "",
            0,
            sectionItem.free,
            "",
            null,
            "",
            "",
            "Show more",
            sectionItem.type,
            section,
            "",
            "",
            null)

        /**
         * Builds a placeholder row for payloads no other factory handles. The type is forced to
         * "unknown" instead of sectionItem.type, so the row is distinguishable whatever type
         * string arrived.
         */
        fun unknownItem(section: String, sectionItem: ContentSectionItem) = CategoryItem(
            sectionItem.id,
            "",
            "",
            0,
            sectionItem.free,
            "",
            null,
            "",
            "",
            "Unknown type",
            "unknown",
            section,
            "",
            "",
            null)
    }
}
