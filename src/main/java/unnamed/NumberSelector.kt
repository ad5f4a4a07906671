package unnamed

class NumberSelector {

    // numbers 1..34, cut to the game type's highest number
    operator fun invoke(gameType: GameType): List<Int> {
        // subList throws IndexOutOfBoundsException if maxNumber() is above 34 or negative.
        return (1..34)
            .toList()
            .subList(0, gameType.maxNumber())
    }
}
