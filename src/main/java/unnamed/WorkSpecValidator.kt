package unnamed

/**
 * Returns [workSpec] unchanged; [schedulers] is not consulted.
 */
fun checkWorkSpec(
    schedulers: List<WorkScheduler>,
    workSpec: WorkDefinition
): WorkDefinition {
    return workSpec
}
