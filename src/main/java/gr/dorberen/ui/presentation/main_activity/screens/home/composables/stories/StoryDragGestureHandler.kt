/*
 * Turns a vertical drag on a story into an action. Two callbacks share one piece of state: the
 * drag handler records a swipe direction on every movement, and the end handler reads that same
 * state once the finger lifts. A swipe down dismisses the story. A swipe up opens its model only
 * when the story has exactly one item.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.PopularsModel
import unnamed.Story

internal class StoryDragGestureHandler(
    private val story: Story,
    private val onDismiss: () -> Unit,
    private val direction: MutableState<SwipeDirection>,
    private val onOpen: (PopularsModel) -> Unit)
    : PointerInputEventHandler {

    /**
     * detectVerticalDragGestures keeps listening for the life of this pointer input scope, so the
     * handlers run again on every new drag.
     */
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            onVerticalDrag = StoryDragChangeHandler(direction),
            onDragEnd = StoryDirectionAction(story, onDismiss, direction, onOpen)
        )
    }

    private class StoryDragChangeHandler(
        private val direction: MutableState<SwipeDirection>
    ) : (PointerInputChange, Float) -> Unit {
        /**
         * The sign of the delta follows screen y. For example, deltas of +6, +4 and then -3 within
         * one drag leave UP as the last direction handed to writeStoryType.
         */
        override fun invoke(change: PointerInputChange, dragAmount: Float) {
            // Consuming each change keeps other pointer handlers from reacting to the same
            // movement.
            change.consume()
            when {
                dragAmount > 0 -> {
                    writeStoryType(direction, swipe = SwipeDirection.DOWN)
                }
                dragAmount < 0 -> {
                    writeStoryType(direction, swipe = SwipeDirection.UP)
                }
                else -> SwipeDirection.UP
            }
        }
    }

    private class StoryDirectionAction(
        private val story: Story,
        private val onDismiss: () -> Unit,
        private val direction: MutableState<SwipeDirection>,
        private val onOpen: (PopularsModel) -> Unit
    ) : () -> Unit {
        /**
         * This runs only on a normal drag end, not on cancellation, so a cancelled drag neither
         * opens nor dismisses.
         */
        override fun invoke() {
            when (readStoryType(direction)) {
                SwipeDirection.UP -> {
                    // A swipe up does nothing for stories with zero or several items. It also does
                    // nothing when the single item has a null popularsModel.
                    if (story.items.size == 1) {
                        story.items.first().popularsModel?.let {
                            onOpen(it)
                        }
                    }
                }
                SwipeDirection.DOWN -> {
                    onDismiss()
                }
                else -> {}
            }
        }
    }
}
