package unnamed

/** A story of the sportsbook's home (the CMS's stories, StoriesMapper): its picture, texts and call-to-action buttons. */
data class Story(
    val id: String,
    val title: String,
    val subtitle: String,
    val image: String,
    val imageUrl: String,
    val avatarUrl: String,
    val buttons: List<StoryButton>,
    val type: StoryType,
    /** An amount the story shows under its title (a prize, a boosted return); none from the CMS's stories. */
    val amount: Double? = null,
)

/** A story's button: its label and the quick link it opens. */
data class StoryButton(val label: String?, var popularsModel: PopularsModel?)

/** A story's layout: one picture, or two. */
enum class StoryType { SINGLE, DOUBLE }
