/*
 * Names the two directions of a follow relation.
 */
package unnamed

enum class FollowType {
    FOLLOWERS,
    FOLLOWING;
}
