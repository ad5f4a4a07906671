package unnamed

/** A follower (or followed player) of the tipster lists, whose notify icon hands it back on a tap. */
class FollowerMember
