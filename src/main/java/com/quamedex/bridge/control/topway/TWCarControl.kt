/*
 * Turns each car-control request from ISystemControl.ICarControl into an integer command code and
 * sends it through realControl. realControl first passes the code and an int argument to
 * TWCommandUtil.airConditioningControl. If that call returns false, it writes the code and a
 * two-byte payload through mTWUtil under two message ids. Parameterless commands send a zero byte
 * and zero int. Value-taking commands parse their string into both a byte and an int. Many
 * interface methods have empty bodies and send nothing, so callers get no error when a feature is
 * not wired up here.
 */
package com.quamedex.bridge.control.topway

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.TWCommandUtil
import com.quamedex.bridge.util.TWSetting

/**
 * Log tag shared by realControl and emergencyLampOpen.
 */
private const val TAG = "TWCarControl"

/**
 * Holds no state besides mTWUtil; every working override is a one-line mapping from a method to a
 * fixed command code, so adding a command means picking its code and calling realControl.
 */
class TWCarControl : ISystemControl.ICarControl {
    /**
     * Public and nullable, assigned from outside; while it is null the ?. calls in realControl
     * skip both writes, so a command whose service call fails is only logged.
     */
    var mTWUtil: TWSetting? = null

    // Falls back to writing the command directly when the twcommand service is unavailable
    private fun realControl(what: Int, arg1: Byte, arg2: Int) {
        // The log label reads airConditioningControl for every command, including window, seat,
        // door and light codes, because all of them route through this one method.
        DFLog.d(TAG, "airConditioningControl $what $arg1 $arg2")
        // Only what and arg2 reach the service; arg1 is used only by the fallback writes. A false
        // return is treated as the service not being connected.
        if (!TWCommandUtil.airConditioningControl(what, arg2)) {
            DFLog.d(TAG, "twcommand service no connect")
            // Both writes carry the same two-byte array [arg1, 0] with length argument 2, first
            // under 0x511 and then under 0x8511; e.g. airConditionTempAll("22") calls
            // realControl(16, 22, 22) and on fallback writes code 16 with [22, 0] twice.
            mTWUtil?.write(0x511, what, 2, byteArrayOf(arg1, 0))
            mTWUtil?.write(0x8511, what, 2, byteArrayOf(arg1, 0))
        }
    }

    /**
     * Code 59 turns on windshield airflow; airConditionWindShieldClose sends 60 to turn it off.
     */
    override fun airConditionWindShield() {
        realControl(59, 0.toByte(), 0)
    }

    /**
     * Codes 3 to 22 are the front climate commands: defrost and auto (3, 4), mode combinations
     * (6), front and rear defrost on/off pairs (7–10), fan step and limits (12–15), and
     * temperature step and limits (19–22).
     */
    override fun airConditionWindDefrost() {
        realControl(3, 0.toByte(), 0)
    }

    override fun airConditionAuto() {
        realControl(4, 0.toByte(), 0)
    }

    override fun airConditionFaceDownAndWindShield() {
        realControl(6, 0.toByte(), 0)
    }

    override fun airConditionDefrostFrontOn() {
        realControl(7, 0.toByte(), 0)
    }

    override fun airConditionDefrostFrontOff() {
        realControl(8, 0.toByte(), 0)
    }

    override fun airConditionDefrostBackOn() {
        realControl(9, 0.toByte(), 0)
    }

    override fun airConditionDefrostBackOff() {
        realControl(10, 0.toByte(), 0)
    }

    override fun airConditionWindAdd() {
        realControl(12, 0.toByte(), 0)
    }

    override fun airConditionWindReduce() {
        realControl(13, 0.toByte(), 0)
    }

    override fun airConditionWindMax() {
        realControl(14, 0.toByte(), 0)
    }

    override fun airConditionWindMin() {
        realControl(15, 0.toByte(), 0)
    }

    override fun airConditionTempAdd() {
        realControl(19, 0.toByte(), 0)
    }

    override fun airConditionTempReduce() {
        realControl(20, 0.toByte(), 0)
    }

    override fun airConditionTempMax() {
        realControl(21, 0.toByte(), 0)
    }

    override fun airConditionTempMin() {
        realControl(22, 0.toByte(), 0)
    }

    /**
     * The climate app is launched before code 23 is sent, and the launch happens whether or not
     * the command goes through.
     */
    override fun airConditionOn() {
        AppUtil.getInstance().openApplication("com.tw.ac")
        realControl(23, 0.toByte(), 0)
    }

    override fun airConditionOff() {
        realControl(24, 0.toByte(), 0)
    }

    override fun airConditionAcTurnOn() {
        realControl(27, 0.toByte(), 0)
    }

    override fun airConditionAcTurnOff() {
        realControl(28, 0.toByte(), 0)
    }

    override fun airConditionTempSyncOn() {
        realControl(33, 0.toByte(), 0)
    }

    override fun airConditionTempSyncOff() {
        realControl(34, 0.toByte(), 0)
    }

    /**
     * Window commands use codes 80–91 for open/close pairs, all windows first and then LF, RF, LB,
     * RB. Gap, half-down and half-raise follow in the same order at 96–110.
     */
    override fun carWindowAllOpen() {
        realControl(80, 0.toByte(), 0)
    }

    override fun carWindowAllClose() {
        realControl(81, 0.toByte(), 0)
    }

    override fun carWindowLFOpen() {
        realControl(82, 0.toByte(), 0)
    }

    override fun carWindowLFClose() {
        realControl(83, 0.toByte(), 0)
    }

    override fun carWindowRFOpen() {
        realControl(84, 0.toByte(), 0)
    }

    override fun carWindowRFClose() {
        realControl(85, 0.toByte(), 0)
    }

    override fun carWindowLBOpen() {
        realControl(86, 0.toByte(), 0)
    }

    override fun carWindowLBClose() {
        realControl(87, 0.toByte(), 0)
    }

    override fun carWindowRBOpen() {
        realControl(88, 0.toByte(), 0)
    }

    override fun carWindowRBClose() {
        realControl(89, 0.toByte(), 0)
    }

    override fun carWindowLouverOpen() {
        realControl(90, 0.toByte(), 0)
    }

    override fun carWindowLouverClose() {
        realControl(91, 0.toByte(), 0)
    }

    /**
     * what is an Int, so codes above 127 such as 130 pass through unchanged; only arg1 is narrowed
     * to a byte.
     */
    override fun carWindowDarkest() {
        realControl(130, 0.toByte(), 0)
    }

    override fun carWindowStop() {
        realControl(92, 0.toByte(), 0)
    }

    override fun sunShadeOpen() {
        realControl(93, 0.toByte(), 0)
    }

    override fun sunShadeClose() {
        realControl(94, 0.toByte(), 0)
    }

    override fun carWindowLouverHold() {
        realControl(95, 0.toByte(), 0)
    }

    override fun carWindowAllGap() {
        realControl(96, 0.toByte(), 0)
    }

    override fun carWindowLLGap() {
        realControl(97, 0.toByte(), 0)
    }

    override fun carWindowRFGap() {
        realControl(98, 0.toByte(), 0)
    }

    override fun carWindowLBGap() {
        realControl(99, 0.toByte(), 0)
    }

    override fun carWindowRBGap() {
        realControl(100, 0.toByte(), 0)
    }

    override fun carWindowAllHalfDown() {
        realControl(101, 0.toByte(), 0)
    }

    override fun carWindowLFHalfDown() {
        realControl(102, 0.toByte(), 0)
    }

    override fun carWindowRFHalfDown() {
        realControl(103, 0.toByte(), 0)
    }

    override fun carWindowLBHalfDown() {
        realControl(104, 0.toByte(), 0)
    }

    override fun carWindowRBHalfDown() {
        realControl(105, 0.toByte(), 0)
    }

    override fun carWindowAllHalfRaise() {
        realControl(106, 0.toByte(), 0)
    }

    override fun carWindowLFHalfRaise() {
        realControl(107, 0.toByte(), 0)
    }

    override fun carWindowRFHalfRaise() {
        realControl(108, 0.toByte(), 0)
    }

    override fun carWindowLBHalfRaise() {
        realControl(109, 0.toByte(), 0)
    }

    override fun carWindowRBHalfRaise() {
        realControl(110, 0.toByte(), 0)
    }

    /**
     * Steering-wheel heat uses 42/43, between the seat ventilation codes 40–41 and the back-zone
     * temperature codes from 44.
     */
    override fun steeringWheelHeatOn() {
        realControl(42, 0.toByte(), 0)
    }

    override fun steeringWheelHeatOff() {
        realControl(43, 0.toByte(), 0)
    }

    /**
     * Each temperature zone has four consecutive step codes (add, reduce, max, min) followed by a
     * value-setting code: back 44–47 then 48, left 49–52 then 53, right 54–57 then 58.
     */
    override fun airConditionTempBackAdd() {
        realControl(44, 0.toByte(), 0)
    }

    override fun airConditionTempBackReduce() {
        realControl(45, 0.toByte(), 0)
    }

    override fun airConditionTempBackMax() {
        realControl(46, 0.toByte(), 0)
    }

    override fun airConditionTempBackMin() {
        realControl(47, 0.toByte(), 0)
    }

    override fun airConditionTempLeftAdd() {
        realControl(49, 0.toByte(), 0)
    }

    override fun airConditionTempLeftReduce() {
        realControl(50, 0.toByte(), 0)
    }

    override fun airConditionTempLeftMax() {
        realControl(51, 0.toByte(), 0)
    }

    override fun airConditionTempLeftMin() {
        realControl(52, 0.toByte(), 0)
    }

    override fun airConditionTempRightAdd() {
        realControl(54, 0.toByte(), 0)
    }

    override fun airConditionTempRightReduce() {
        realControl(55, 0.toByte(), 0)
    }

    override fun airConditionTempRightMax() {
        realControl(56, 0.toByte(), 0)
    }

    override fun airConditionTempRightMin() {
        realControl(57, 0.toByte(), 0)
    }

    /**
     * Seat heat off/on pairs run 61–68 for left, right, LB and RB, with the off code one below the
     * on code.
     */
    override fun seatHeatLeftOff() {
        realControl(61, 0.toByte(), 0)
    }

    override fun seatHeatLeftOn() {
        realControl(62, 0.toByte(), 0)
    }

    override fun seatHeatRightOff() {
        realControl(63, 0.toByte(), 0)
    }

    override fun seatHeatRightOn() {
        realControl(64, 0.toByte(), 0)
    }

    /**
     * Shares code 11 with airConditionWindSpeedLevel. Arguments are evaluated left to right, so
     * toByte runs first and throws NumberFormatException for non-numeric input or anything outside
     * −128..127. For example, "200" sends nothing even though it parses as an Int.
     */
    override fun airConditionWindLevel(value: String) {
        realControl(11, value.toByte(), value.toInt())
    }

    override fun airConditionWindSpeedLevel(value: String) {
        realControl(11, value.toByte(), value.toInt())
    }

    override fun airConditionTempAll(value: String) {
        realControl(16, value.toByte(), value.toInt())
    }

    /**
     * value!! throws NullPointerException for a null value before any parsing or sending; the same
     * holds for the other nullable-value seat methods.
     */
    override fun seatHeatLeftAdd(value: String?) {
        realControl(38, value!!.toByte(), value.toInt())
    }

    override fun seatHeatRightAdd(value: String?) {
        realControl(39, value!!.toByte(), value.toInt())
    }

    /**
     * Uses the same code 40 as seatVentilateLeftAdd but with a zero value, so turning ventilation
     * on is a level request of 0.
     */
    override fun seatVentilateLeftOn() {
        realControl(40, 0.toByte(), 0)
    }

    override fun seatVentilateLeftAdd(value: String?) {
        realControl(40, value!!.toByte(), value.toInt())
    }

    /**
     * Same pattern as the left side: code 41 with value 0, matching seatVentilateRightAdd.
     */
    override fun seatVentilateRightOn() {
        realControl(41, 0.toByte(), 0)
    }

    override fun seatVentilateRightAdd(value: String?) {
        realControl(41, value!!.toByte(), value.toInt())
    }

    /**
     * These zone setters parse value the same way as airConditionWindLevel, so out-of-byte-range
     * or non-numeric strings throw before anything is sent.
     */
    override fun airConditionTempBack(value: String) {
        realControl(48, value.toByte(), value.toInt())
    }

    override fun airConditionTempLeft(value: String) {
        realControl(53, value.toByte(), value.toInt())
    }

    override fun airConditionTempRight(value: String) {
        realControl(58, value.toByte(), value.toInt())
    }

    /**
     * Start-stop, trunk and massage commands use codes 117–126, each on/off pair on consecutive
     * codes.
     */
    override fun startStopOpen() {
        realControl(119, 0.toByte(), 0)
    }

    override fun startStopClose() {
        realControl(120, 0.toByte(), 0)
    }

    override fun carTrunkOn() {
        realControl(117, 0.toByte(), 0)
    }

    override fun carTrunkOff() {
        realControl(118, 0.toByte(), 0)
    }

    override fun mainDrivingMassageOn() {
        realControl(121, 0.toByte(), 0)
    }

    override fun mainDrivingMassageOff() {
        realControl(122, 0.toByte(), 0)
    }

    override fun firstOfficerMassageOn() {
        realControl(123, 0.toByte(), 0)
    }

    override fun firstOfficerMassageOff() {
        realControl(124, 0.toByte(), 0)
    }

    override fun mainDrivingMassageMode() {
        realControl(125, 0.toByte(), 0)
    }

    override fun firstOfficerMassageMode() {
        realControl(126, 0.toByte(), 0)
    }

    override fun seatHeatLBOff() {
        realControl(65, 0.toByte(), 0)
    }

    override fun seatHeatLBOn() {
        realControl(66, 0.toByte(), 0)
    }

    override fun seatHeatRBOff() {
        realControl(67, 0.toByte(), 0)
    }

    override fun seatHeatRBOn() {
        realControl(68, 0.toByte(), 0)
    }

    /**
     * Seat reset, door, and mirror heat commands use codes 138–142; mirror heat off is 149.
     */
    override fun mainDrivingSeatReset() {
        realControl(138, 0.toByte(), 0)
    }

    override fun copilotSeatReset() {
        realControl(139, 0.toByte(), 0)
    }

    override fun carDoorLock() {
        realControl(140, 0.toByte(), 0)
    }

    override fun carDoorOpen() {
        realControl(141, 0.toByte(), 0)
    }

    override fun mirrorRearViewHeat() {
        realControl(142, 0.toByte(), 0)
    }

    /**
     * Code 113 is also what carWindowBright sends, so both methods produce the same command.
     */
    override fun carWindowLouverSeam() { // 遮阳帘缝隙控制
        realControl(113, 0.toByte(), 0)
    }

    override fun mirrorRearViewHeatOff() {
        realControl(149, 0.toByte(), 0)
    }

    /**
     * Empty bodies here and below send no command and log nothing; calling them has no effect.
     */
    override fun seatHeatOpen() {}
    override fun seatHeatClose() {}

    override fun seatMoveFront() { // 座椅向前
    }

    override fun seatMoveRear() { // 座椅向后
    }

    override fun seatMoveLeft() { // 座椅向左
    }

    override fun seatMoveRight() { // 座椅向右
    }

    override fun seatMoveHigh() { // 座椅升高
    }

    override fun seatMoveLow() {}
    /**
     * Uses code 116, a different code from carWindowAllClose (81) and carWindowOneClickAllClose
     * (112).
     */
    override fun carWindowClose() {
        realControl(116, 0.toByte(), 0)
    }
    /**
     * No-op block: sunshade, trunk half positions and every lamp method send nothing.
     */
    override fun sunShadeHalfOpen() {}
    override fun carTrunkHalfOpen() {}
    override fun carTrunkHalfClose() {}
    override fun inCarLampOpen() {}
    override fun inCarLampClose() {}
    override fun lowLampOpen() {}
    override fun lowLampClose() {}
    override fun highLampOpen() {}
    override fun highLampClose() {}
    override fun drlLampOpen() {}
    override fun drlLampClose() {}
    override fun fogLampOpen() {}
    override fun fogLampClose() {}
    override fun backupLampOpen() {}
    override fun backupLampClose() {}
    override fun fogLampFrontOpen() {}
    override fun fogLampFrontClose() {}
    override fun fogLampRearOpen() {}
    override fun leftTurnLampOpen() {}
    override fun leftTurnLampClose() {}
    override fun rightTurnLampOpen() {}
    override fun rightTurnLampClose() {}
    override fun doubleFlashingLampOpen() {}
    override fun doubleFlashingLampClose() {}
    /**
     * Only writes a log line; no command code is sent.
     */
    override fun emergencyLampOpen() {
        DFLog.d(TAG, "emergencyLampOpen")
    }

    /**
     * No-op block through airConditionTempSet. Temperature setting by value goes through
     * airConditionTempAll (16) or the up/down setters (17, 18).
     */
    override fun airConditionIntelligence() {}
    override fun airConditionHeatMax() {}
    override fun airConditionCoolMax() {}
    override fun brakeLampOpen() {}
    override fun brakeLampClose() {}
    override fun tailLampOpen() {}
    override fun tailLampClose() {}
    override fun emergencyLampClose() {}
    override fun seatVentilateOpen() {}
    override fun seatVentilateClose() {}
    override fun sunShadeMainOpen() {}
    override fun sunShadeMainClose() {}
    override fun sunShadeLROpen() {}
    override fun sunShadeLRClose() {}
    override fun sunShadeRROpen() {}
    override fun sunShadeRRClose() {}
    override fun sunShadeHalfClose() {}
    override fun sunShadeMainHalfOpen() {}
    override fun sunShadeMainHalfClose() {}
    override fun sunShadeLRHalfOpen() {}
    override fun sunShadeLRHalfClose() {}
    override fun sunShadeRRHalfOpen() {}
    override fun sunShadeRRHalfClose() {}
    override fun sunShadeCopilotHalfOpen() {}
    override fun sunShadeCopilotHalfClose() {}
    override fun sunShadeCopilotOpen() {}
    override fun sunShadeCopilotClose() {}
    override fun carTrunkMaxOpen() {}
    override fun carWindowFrontOpen() {}
    override fun carWindowFrontClose() {}
    override fun carWindowFrontHalfOpen() {}
    override fun carWindowLouverHalfOpen() {}
    override fun carWindowRearOpen() {}
    override fun carWindowRearClose() {}
    override fun carWindowRearHalfOpen() {}
    override fun airConditionAirCirculationMode() {}
    override fun airConditionConvectionMode() {}
    override fun airConditionVentilationMode() {}
    override fun airConditionAirCirculationModeClose() {}
    override fun airConditionConvectionModeClose() {}
    override fun airConditionVentilationModeClose() {}
    override fun airConditionSpeedMax() {}
    override fun airConditionSpeedMin() {}
    override fun airConditionDefrostFrontMaxOn() {}
    override fun airConditionTempSet(value: String) {}

    /**
     * Airflow direction codes are face 1, down 2, face-and-down 5. The matching close codes are 29
     * for face and 30 for down.
     */
    override fun airConditionWindDown() {
        realControl(2, 0.toByte(), 0)
    }

    override fun airConditionWindFace() {
        realControl(1, 0.toByte(), 0)
    }

    override fun airConditionWindFaceDown() { // 双向吹风
        realControl(5, 0.toByte(), 0)
    }

    override fun airConditionWindFaceClose() {
        realControl(29, 0.toByte(), 0)
    }

    override fun airConditionWindDownClose() {
        realControl(30, 0.toByte(), 0)
    }

    override fun airConditionWindShieldClose() {
        realControl(60, 0.toByte(), 0)
    }

    /**
     * Inner recirculation is 26 and outer is 25, one below it.
     */
    override fun airConditionRecycleInner() { // 内循环开
        realControl(26, 0.toByte(), 0)
    }

    override fun airConditionRecycleOuter() { // 外循环开
        realControl(25, 0.toByte(), 0)
    }

    /**
     * Code 35 is sent without a value; any cycling between modes happens on the receiving side.
     */
    override fun airConditionWindMode() { // 风向模式
        realControl(35, 0.toByte(), 0)
    }

    /**
     * Codes 17 and 18 carry the parsed value, like the other value setters, and throw on the same
     * inputs.
     */
    override fun airConditionTempDownSet(value: String) {
        realControl(17, value.toByte(), value.toInt())
    }

    override fun airConditionTempUpSet(value: String) {
        realControl(18, value.toByte(), value.toInt())
    }

    override fun airConditionNewWindOpen() {
        realControl(31, 0.toByte(), 0)
    }

    /**
     * One-click open and close use 111 and 112, separate from the all-window codes 80 and 81.
     */
    override fun carWindowOneClickAllOpen() {
        realControl(111, 0.toByte(), 0)
    }
    override fun carWindowOneClickAllClose() { // 车窗上升
        realControl(112, 0.toByte(), 0)
    }

    /**
     * Window tint codes run bright 113, dark 114, brightest 115; darkest is 130.
     */
    override fun carWindowBright() {
        realControl(113, 0.toByte(), 0)
    }

    override fun carWindowDark() {
        realControl(114, 0.toByte(), 0)
    }

    override fun carWindowBrightMax() {
        realControl(115, 0.toByte(), 0)
    }

    /**
     * Per-window stop codes are 150–153 in the order RF, LF, LB, RB, which differs from the
     * LF-first order of the 80–110 window codes; carWindowStop uses 92.
     */
    override fun carWindowRFStop() {
        realControl(150, 0.toByte(), 0)
    }
    override fun carWindowLFStop() {
        realControl(151, 0.toByte(), 0)
    }
    override fun carWindowLBStop() {
        realControl(152, 0.toByte(), 0)
    }
    override fun carWindowRBStop() {
        realControl(153, 0.toByte(), 0)
    }
    /**
     * Codes 154–174 continue consecutively in declaration order: lighting, cabin modes, rest and
     * seat moves, massage, leg support, retraction, and front and back refrigerator pairs.
     */
    override fun lightBright() {
        realControl(154, 0.toByte(), 0)
    }
    override fun lightDark() {
        realControl(155, 0.toByte(), 0)
    }
    override fun lightReadingOpen() {
        realControl(156, 0.toByte(), 0)
    }
    override fun lightReadingClose() {
        realControl(157, 0.toByte(), 0)
    }
    override fun sleepMode() {
        realControl(158, 0.toByte(), 0)
    }
    override fun readingMode() {
        realControl(159, 0.toByte(), 0)
    }
    override fun musicMode() {
        realControl(160, 0.toByte(), 0)
    }
    override fun lightingMode() {
        realControl(161, 0.toByte(), 0)
    }
    /**
     * backRestBack/backRestForward and seatForward/seatBack are separate from the empty seatMove*
     * methods, which send nothing.
     */
    override fun backRestBack() {
        realControl(162, 0.toByte(), 0)
    }
    override fun backRestForward() {
        realControl(163, 0.toByte(), 0)
    }
    override fun seatForward() {
        realControl(164, 0.toByte(), 0)
    }
    override fun seatBack() {
        realControl(165, 0.toByte(), 0)
    }
    override fun massageStart() {
        realControl(166, 0.toByte(), 0)
    }
    override fun massageStop() {
        realControl(167, 0.toByte(), 0)
    }
    override fun legSupportRaise() {
        realControl(168, 0.toByte(), 0)
    }
    override fun legSupportBack() {
        realControl(169, 0.toByte(), 0)
    }
    override fun seatRetraction() {
        realControl(170, 0.toByte(), 0)
    }
    /**
     * Refrigerator open/close pairs use 171/172 for front and 173/174 for back, open on the lower
     * code.
     */
    override fun refrigeratorFrontOpen() {
        realControl(171, 0.toByte(), 0)
    }
    override fun refrigeratorFrontClose() {
        realControl(172, 0.toByte(), 0)
    }
    override fun refrigeratorBackOpen() {
        realControl(173, 0.toByte(), 0)
    }
    override fun refrigeratorBackClose() {
        realControl(174, 0.toByte(), 0)
    }
}
