/*
 * Maps each sport to a fixed integer sportId. The ids do not follow declaration order, so look
 * sports up by sportId, not by ordinal.
 */
package unnamed

enum class Sport(val sportId: Int) {
    Basketball(5),
    Football(11),
    Tennis(12),
    Baseball(4),
    TableTennis(39),
    IceHockey(8),
    Volleyball(40),
    BeachVolley(18),
    RugbyLeague(35),
    RugbyUnion(36),
    Snooker(37),
    WaterPolo(41),
    MMA(9),
    HandBall(29),
    Cricket(20),
    VirtualFootball(2467),
    VirtualMatchday(2466),
    VirtualBasketball(17963),
    VirtualGreyhounds(79),
    VirtualMarbles(50),
    Badminton(15),
    Darts(23),
    AmericanFootball(3)
}
