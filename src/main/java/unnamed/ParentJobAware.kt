/*
 * Also requires implementers to take a parent job through attachToParentJob.
 */
package unnamed

@Implemented
interface ParentJobAware : OY1 {
    fun attachToParentJob(parentJob: hx3)
}
