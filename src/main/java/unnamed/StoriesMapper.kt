/*
 * Filters, then maps, each CMS story, filling missing texts with empty strings.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.StoriesApiResponse

/** The CMS's stories as the home shows them; those the CMS schedules as inactive are left out. */
class StoriesMapper(private val popularsMapper: PopularsApiItemMapper) {
    /**
     * Only an explicit active false drops a story; a missing scheduler or a missing flag keeps it.
     */
    fun mapStories(stories: List<StoriesApiResponse>): List<Story> = stories
        .filter { it.scheduler?.active != false }
        .map { story ->
            val image = story.image?.src.orEmpty()
            // The one image source fills both image fields. A layout of "double" in any case gives
            // DOUBLE, and anything else or none gives SINGLE. A button without a quick link gets a
            // null model.
            Story(
                id = story.id.orEmpty(),
                title = story.title.orEmpty(),
                subtitle = story.subTitle.orEmpty(),
                image = image,
                imageUrl = image,
                avatarUrl = story.avatarImage?.pictureSource.orEmpty(),
                buttons = story.buttons.orEmpty().map { button ->
                    StoryButton(button.text, button.quickLinksObject?.let { popularsMapper.toModel(it) })
                },
                type = if (story.layout.equals("double", ignoreCase = true)) StoryType.DOUBLE else StoryType.SINGLE,
            )
        }
}
