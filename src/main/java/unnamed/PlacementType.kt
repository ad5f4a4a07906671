/*
 * Ordered placement kinds, each with a numeric priority and a display label. The priorities rise
 * in steps of 5, from 5 for App Open to 130 for Placement F, so their order matches the
 * declaration order.
 */
package unnamed

/**
 * Placement with a priority; [toString] returns its display name.
 */
enum class PlacementType(
    var priority: Int,
    private val placement: String
) {
    PLACEMENT_APP_OPEN(5, "App Open"),
    PLACEMENT_FEEDBACK(10, "Feedback"),
    PLACEMENT_PUSH_OPEN(15, "Push Open"),
    PLACEMENT_STORE_LAUNCH(20, "Store Launch"),
    PLACEMENT_LOCATION_PROMPT(25, "Location Prompt"),
    PLACEMENT_LOCATION_SETTINGS(30, "Location Settings"),
    PLACEMENT_LOCATION_MANUAL_SETTINGS(35, "Manual Location Settings"),
    PLACEMENT_NOTIFICATION_PROMPT(40, "Notification Prompt"),
    PLACEMENT_NOTIFICATION_MANUAL_SETTINGS(45, "Manual Notification Settings"),
    PLACEMENT_NOTIFICATION_SETTINGS(50, "Notification Settings"),
    PLACEMENT_NOTIFICATION_PROVISIONAL_UPGRADE(55, "Notification Provisional Upgrade"),
    PLACEMENT_1(60, "Placement 1"),
    PLACEMENT_2(65, "Placement 2"),
    PLACEMENT_3(70, "Placement 3"),
    PLACEMENT_4(75, "Placement 4"),
    PLACEMENT_5(80, "Placement 5"),
    PLACEMENT_6(85, "Placement 6"),
    PLACEMENT_7(90, "Placement 7"),
    PLACEMENT_8(95, "Placement 8"),
    PLACEMENT_9(100, "Placement 9"),
    PLACEMENT_A(105, "Placement A"),
    PLACEMENT_B(110, "Placement B"),
    PLACEMENT_C(115, "Placement C"),
    PLACEMENT_D(120, "Placement D"),
    PLACEMENT_E(125, "Placement E"),
    PLACEMENT_F(130, "Placement F");

    /**
     * Because toString returns the label, string output shows, for example, "Push Open"; name
     * still gives the constant identifier, and valueOf accepts only that identifier.
     */
    override fun toString(): String = placement

    companion object
    }
