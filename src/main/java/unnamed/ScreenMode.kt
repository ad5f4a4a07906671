package unnamed

/** Whether the my-coupons screen creates a new coupon or edits an existing one. */
enum class ScreenMode {
    ADD,
    EDIT,
}
