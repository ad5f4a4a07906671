/*
 * Judges a mission's frequency goal from the mission type ("dates", "days" or "random"), a
 * required count (times) and the user's progress dates. It builds one FrequencyItem per slot and a
 * MissionsFrequency verdict of completed, unsettled or failed. evaluate keeps running counters in
 * locals shared by its nested helpers. addItem updates those counters as items are appended, and
 * buildResult turns them into the verdict for the "dates" and "days" types. The "random" type
 * instead fills slots from progress dates and fails only when too few days remain before the end
 * date.
 */
package unnamed

import java.util.concurrent.TimeUnit

class ProgressStreakCalculator {

    fun evaluate(
        dates: List<String>?,
        daysPair: List<List<String>>?,
        type: String,
        times: Int,
        consecutive: Boolean,
        progressDates: List<String>?,
        today: Long?,
        dateEnd: Long,
        isCRM: Boolean
    ): MissionsFrequency? {
        // Without a current time no date can be classified, so no result is produced.
        if (today == null) return null

        val items = mutableListOf<FrequencyItem>()

        // Mission dates are matched against these by exact equality, so both sides go through the
        // same toMillisList conversion.
        val userProgressDates = progressDates.toMillisList()

        var completedActions = 0
        var unsettledActions = 0
        var consecutiveCompletedActions = 0
        var previousActionWasCompleted = false

        // A date fails only once today is strictly after it; today or a future date without
        // progress stays unsettled.
        fun statusForDate(date: Long): FrequencyStatus {
            val isCompleted = userProgressDates.contains(date)
            val isFailed = !isCompleted && (today > date)
            return when {
                isCompleted -> FrequencyStatus.COMPLETED
                isFailed -> FrequencyStatus.FAILED
                else -> FrequencyStatus.UNSETTLED
            }
        }

        // A week is completed by progress on any of its dates and fails only when every one of its
        // dates is already past.
        fun statusForWeekdays(weekDates: List<Long>): FrequencyStatus {
            val isCompleted = weekDates.any { it in userProgressDates }
            val isFailed = !isCompleted && weekDates.all { today > it }
            return when {
                isCompleted -> FrequencyStatus.COMPLETED
                isFailed -> FrequencyStatus.FAILED
                else -> FrequencyStatus.UNSETTLED
            }
        }

        // Items must be added in display order, because the run counter depends on what the
        // previous call added.
        fun addItem(
            missionsFrequency: FrequencyStatus,
            name: String
        ) {
            items.add(FrequencyItem(name, missionsFrequency))
            when (missionsFrequency) {
                FrequencyStatus.COMPLETED -> {
                    completedActions++
                    // A run only grows when the previous item was completed or no run is in progress
                    if (previousActionWasCompleted || consecutiveCompletedActions == 0) {
                        consecutiveCompletedActions++
                    }
                }
                FrequencyStatus.UNSETTLED -> {
                    unsettledActions++
                }
                FrequencyStatus.FAILED -> {
                    // A failure resets the run only while it is shorter than times, so a streak
                    // that already met the goal survives. With times=3, a run of 3 followed by
                    // FAILED stays at 3; a run of 2 resets to 0.
                    if (times > consecutiveCompletedActions) {
                        consecutiveCompletedActions = 0
                    }
                }
            }
            previousActionWasCompleted = missionsFrequency == FrequencyStatus.COMPLETED
        }

        // Keeps only the latest run of day-after-day progress dates and marks completion once any
        // run reaches exactly times. With times=2 and dates d, d+1, d+5, the count goes 1, 2
        // (completed) and then resets to 1, so the slots are [d+5, empty].
        fun randomConsecutiveItems(): Pair<List<String>, Boolean> {
            var lastDate = 0L
            var isCompleted = false
            val consecutive = mutableListOf<Long>()

            userProgressDates.forEachIndexed { index, date ->
                if (index == 0 || ((lastDate + ONE_DAY_MILLIS) == date)) {
                    consecutiveCompletedActions++
                    consecutive.add(date)
                } else {
                    consecutiveCompletedActions = 1
                    consecutive.clear()
                    consecutive.add(date)
                }
                if (consecutiveCompletedActions == times) {
                    isCompleted = true
                }
                lastDate = date
            }

            val dateItemsName = consecutive.map { it.formatDateMonth() }
            // Exactly times slots are produced: run dates beyond times are not shown, and missing
            // ones become unnamed unsettled slots.
            for (index in 0 until times) {
                val name: String
                val status: FrequencyStatus
                if (index in 0 until dateItemsName.size) {
                    name = dateItemsName[index]
                    status = FrequencyStatus.COMPLETED
                } else {
                    name = ""
                    status = FrequencyStatus.UNSETTLED
                }
                items.add(FrequencyItem(name, status))
            }

            return dateItemsName to isCompleted
        }

        fun randomItems(): Pair<List<String>, Boolean> {
            // Each progress date fills one slot in order, whether or not the dates are
            // consecutive.
            val dateItemsName = userProgressDates.map { it.formatDateMonth() }
            for (index in 0 until times) {
                val name: String
                val status: FrequencyStatus
                if (index in 0 until dateItemsName.size) {
                    name = dateItemsName[index]
                    status = FrequencyStatus.COMPLETED
                } else {
                    name = ""
                    status = FrequencyStatus.UNSETTLED
                }
                items.add(FrequencyItem(name, status))
            }

            // The random paths never call addItem, so items holds only these slots; with times 0
            // the check is vacuously true.
            val isCompleted = items.all { it.status == FrequencyStatus.COMPLETED }

            return dateItemsName to isCompleted
        }

        fun fixedDateItems(): MissionsFrequency {
            val fixedDates = dates.toMillisList()
            // Each fixed date becomes one item, and the last one becomes the result's end date.
            for (date in fixedDates) {
                val status = statusForDate(date)
                addItem(
                    status,
                    date.formatDateMonth()
                )
            }

            return buildResult(
                consecutive,
                times,
                consecutiveCompletedActions,
                completedActions,
                unsettledActions,
                items,
                today,
                fixedDates.lastOrNull()
            )
        }

        fun weekdayItems(): MissionsFrequency {
            // Each inner list is one week; a week whose entries are all unparsable or zero is
            // dropped.
            val weeks = daysPair.orEmpty().parseAsLongs()
            for (weekDates in weeks) {
                val status = statusForWeekdays(weekDates)
                addItem(
                    status,
                    weekDates.formatDatesMonth()
                )
                previousActionWasCompleted = status == FrequencyStatus.COMPLETED
            }

            return buildResult(
                consecutive,
                times,
                consecutiveCompletedActions,
                completedActions,
                unsettledActions,
                items,
                today,
                weeks.lastOrNull()?.lastOrNull()
            )
        }

        fun randomTimesItems(): MissionsFrequency {
            val (itemsName, completed) = if (consecutive) {
                randomConsecutiveItems()
            } else {
                randomItems()
            }

            // For CRM missions the end is moved back one millisecond before counting the remaining
            // days.
            val endTime = dateEnd.let { if (isCRM) it - 1 else it }
            val timeMissing = endTime - today
            // TimeUnit.convert truncates toward zero, so partial days are dropped and a negative
            // span gives a negative count.
            val daysMissing = TimeUnit.DAYS.convert(timeMissing, TimeUnit.MILLISECONDS)
            // Today counts as one more available day only if no progress has been logged for it
            // yet.
            val anyToday = if (today in userProgressDates) 0 else 1
            val missingTimes = times - itemsName.size
            // Worked example: times=5 with 2 logged dates, 2 whole days left and today not logged
            // gives 2+1-3 = 0, so the mission can still progress; with 1 day left it is -1 and
            // fails.
            val availableDays = daysMissing + anyToday - missingTimes
            val allowToProgress = availableDays >= 0
            val mustFail = today > dateEnd

            // Completion overrides both flags; otherwise the mission fails once past dateEnd or
            // when too few days remain.
            val isFailed = !completed && (mustFail || allowToProgress.not())
            val isUnsettled = !completed && mustFail.not() && allowToProgress

            return MissionsFrequency(
                items,
                isFailed = isFailed,
                isUnsettled = isUnsettled,
                isCompleted = completed,
                endDate = dateEnd,
                today = today
            )
        }

        // Any other type yields null.
        return when (type) {
            "dates" -> fixedDateItems()
            "days" -> weekdayItems()
            "random" -> randomTimesItems()
            else -> null
        }
    }

    /**
     * Consecutive missions count only the current run; the rest count all completed items.
     * Unsettled means the goal is reachable if every unsettled item is completed, and failed is
     * its negation. A completed result is also flagged unsettled. With times=3, 1 completed and 1
     * unsettled, 2 < 3 gives failed.
     */
    private fun buildResult(
        consecutive: Boolean,
        times: Int,
        consecutiveCompletedActions: Int,
        completedActions: Int,
        unsettledActions: Int,
        items: List<FrequencyItem>,
        today: Long?,
        lastDate: Long?
    ): MissionsFrequency {
        val calculatedActions = if (consecutive) {
            consecutiveCompletedActions
        } else {
            completedActions
        }

        val isCompleted = times <= calculatedActions
        val isUnsettled = times <= (calculatedActions + unsettledActions)
        val isFailed = !isUnsettled

        return MissionsFrequency(
            items,
            isFailed,
            isUnsettled,
            isCompleted,
            lastDate,
            today
        )
    }

    /**
     * Null lists or entries, non-numeric strings and zeros are dropped before conversion, so a
     * null or empty input yields an empty list.
     */
    private fun List<String?>?.toMillisList(): List<Long> = this?.asSequence()
        ?.mapNotNull { it?.toLongOrNull() }
        ?.filter { it != 0L }
        ?.map { it.toMillis() }
        ?.toList()
        .orEmpty()

    private fun List<List<String>>.parseAsLongs() = asSequence()
        .mapNotNull { it.toMillisList().takeUnless { it.isEmpty() } }
        .toList()

    private fun Long.formatDateMonth() = formatMillis("dd/MM")
    private fun List<Long>.formatDatesMonth() = joinToString(", ") { it.formatDateMonth() }

    companion object {
        private const val ONE_DAY_MILLIS = 86_400_000L
    }
}
