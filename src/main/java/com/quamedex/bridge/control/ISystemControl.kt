/*
 * Declares the contract that callers use to drive device and vehicle functions: a few system
 * toggles and page navigation sit directly on ISystemControl, and everything else is reached
 * through eleven read-only properties, one per nested control group. A caller gets an
 * ISystemControl, for example from SystemControllerFactory, then picks a group such as carControl
 * and calls its methods. The contract has no state and no required call order. Each implementation
 * decides what a call does, what its Boolean or String results mean, and how text arguments are
 * parsed.
 */
package com.quamedex.bridge.control

/**
 * Implementations must supply every member of this interface and of each group they return, since
 * nothing here has a default body.
 */
interface ISystemControl {
    fun turnOffKeyTone()
    fun turnOnKeyTone()
    fun openUSBMusicPlayer()
    /**
     * Takes the target state as one Boolean, unlike the key tone, which uses a separate on and off
     * method.
     */
    fun setHotSpotState(state: Boolean)
    fun setWifiState(state: Boolean)
    fun goHomePage()
    fun goPrePage()
    /**
     * Every group is a val, so callers can read a group but not replace it. Whether repeated reads
     * return the same object is left to the implementation.
     */
    val appControl: IAppControl
    val mediaControl: IMediaControl
    val volumeControl: IVolumeControl
    val radioControl: IRadioControl
    val bluetoothControl: IBluetoothControl
    val peripheralControl: IPeripheralControl
    val carControl: ICarControl
    val atmosphereLightControl: IAtmosphereLightControl
    val fragranceControl: IFragranceControl
    val screenControl: IScreenControl
    val voiceControl: IVoiceControl

    /**
     * The six methods are notifications that form three begin/end pairs: interaction, listening
     * and TTS playback. Nothing here enforces the pairing, so an implementation receives whatever
     * order the caller sends.
     */
    interface IVoiceControl {
        fun onStartInteraction()
        fun onEndInteraction()
        fun onListeningStart()
        fun onListeningEnd()
        fun onTtsPlayBeginning()
        fun onTtsPlayEnd()
    }

    interface IScreenControl {
        fun turnOnScreen()
        fun turnOffScreen()
        /**
         * Brightness arrives as a String rather than a number, so parsing and range checks fall to
         * the implementation. The other brightness methods change it without any value.
         */
        fun setScreenBrightness(value: String)
        fun setScreenBrightnessUp()
        fun setScreenBrightnessDown()
        fun setScreenBrightnessMax();
        fun setScreenBrightnessMin();
        fun autoSetScreenBrightness();
        fun rotateScreen();
        fun captureScreen();
    }
    interface IAppControl{
        fun openApp(pkgName :String)
        fun closeApp(pkgName :String)
        /**
         * Overloads openApp: the form above takes only a package name, while this one also takes a
         * class name to target a specific component.
         */
        fun openApp(pkgName :String,className :String)
        fun openSetting()
        fun closeSetting()
    }
    interface IVolumeControl{
        fun setMute()
        fun setUnMute()
        fun setVolumeUp()
        fun setVolumeDown()
        /**
         * The level is an Int with no range stated here, so clamping or rejecting values such as
         * -1 or 1000 is the implementation's job.
         */
        fun setVolume(volume :Int)
        fun setMinVolume()
        fun setMaxVolume()
        /**
         * A single Boolean carries both cases. What false does is set by the implementation.
         */
        fun requestAudioFocus(focus :Boolean);

    }
    interface IMediaControl{
        /**
         * Unlike the open and close methods below, the playback and play-mode calls return a
         * Boolean so the caller can learn an outcome. Each implementation defines what true means.
         */
        fun play() :Boolean
        fun pause() :Boolean
        fun playPre() :Boolean
        fun playNext() :Boolean
        fun openLocalVideo()
        fun openLocalMusic()
        fun setOrderMode() :Boolean
        fun setSingleMode() :Boolean
        fun setRandomMode() :Boolean
        fun setCircleMode() :Boolean
        fun collect() :Boolean
        fun unCollect() :Boolean
        fun closeLocalVideo()
        fun closeLocalMusic()
        /**
         * This is a separate member from setRandomMode, so implementations must provide both.
         */
        fun setModeRandom() :Boolean
    }
    interface IRadioControl{
        fun openRadio()
        fun closeRadio()
        fun openFM();
        fun openAM();
        /**
         * Six of the radio methods return a String; only openRadio, closeRadio, openFM and openAM
         * return nothing.
         */
        fun openRadioList() :String
        fun collectRadio() :String
        fun unCollectRadio() :String
        fun openRadioCollectList() :String
        /**
         * The frequency is a Float with no unit or band limits given here. Whether a caller should
         * pass 98.5 or 985 depends on the implementation.
         */
        fun setRadioFM(value :Float) :String
        fun setRadioAM(value :Float) :String
    }
    interface IBluetoothControl{
        fun openBt()
        fun closeBt()
        /**
         * Overlaps openBt and closeBt by taking the state as a Boolean, so implementations serve
         * both forms.
         */
        fun setBluetoothState(state: Boolean)
        /**
         * Both arguments are nullable, so an implementation has to handle a call that carries only
         * a number, only a name, or neither.
         */
        fun call(phoneNum :String?,name :String?)
        fun hangup()
        fun incomingCallAccept()
        fun incomingCallReject()
    }
    /**
     * Covers opening and closing separate apps and camera views, plus recorder actions. Every
     * method returns nothing, so callers get no result back.
     */
    interface IPeripheralControl{
        fun openTPMSApp()
        fun closeTPMSApp()
        fun open360()
        fun close360()
        fun open3D()
        fun close3D()
        fun openVR()
        fun closeVR()
        fun openCarView()
        fun closeCarView()
        fun openRecorderApp()
        fun closeRecorderApp()
        fun turnOnRecord()
        fun turnOffRecord()
        fun recorderTakePicture()
        fun videoLock()
        fun openAllView()
        fun closeAllView()
        fun openFrontView()
        fun closeFrontView()
        fun openBehindView()
        fun openLeftView()
        fun openRightView()
        fun openNarrowView()
        fun turnOnFrontRecord()
        fun turnOnBehindRecord()
        fun captureFrontCar()
        fun captureBehindCar()
    }
    /**
     * All seven calls take no argument, so mode and brightness change only in steps chosen by the
     * implementation.
     */
    interface IAtmosphereLightControl{
        fun atmosphereLightOpen()
        fun atmosphereLightClose()
        fun atmosphereLightAutoChangeMode()
        fun atmosphereLightColorMode()
        fun atmosphereLightSwitch()
        fun atmosphereLightBrightnessUp()
        fun atmosphereLightBrightnessDown()
    }
    /**
     * Each colour has its own Switch method rather than a colour parameter. Adding a colour
     * therefore means adding a member that every implementation must then provide.
     */
    interface IFragranceControl{
        fun fragranceOpen()
        fun fragranceClose()
        fun fragranceSwitch()
        fun fragrancePurifyOpen()
        fun fragrancePurifyClose()
        fun fragranceRedSwitch()
        fun fragranceYellowSwitch()
        fun fragranceGreenSwitch()
        fun fragranceCyanSwitch()
        fun fragranceBlueSwitch()
        fun fragrancePurpleSwitch()
        fun fragrancePinkSwitch()
        fun fragranceWhiteSwitch()
        fun fragranceOrangeSwitch()
        fun fragranceOrange1Switch()
        fun fragranceConcentrationReduce()
        fun fragranceConcentrationAdd()
        fun fragrancePurifyReduce()
        fun fragrancePurifyAdd()
    }
    /**
     * This is the largest group, and every member is abstract. Each implementation must therefore
     * define all of them, even if only as empty bodies.
     */
    interface ICarControl{
        fun massageStart()
        fun massageStop()
        fun copilotSeatReset()
        fun carDoorOpen()
        fun leftTurnLampOpen()
        fun leftTurnLampClose()
        fun rightTurnLampOpen()
        fun rightTurnLampClose()
        fun emergencyLampOpen()
        fun emergencyLampClose()
        fun doubleFlashingLampOpen()
        fun doubleFlashingLampClose()
        fun inCarLampOpen()
        fun inCarLampClose()
        fun seatHeatOpen()
        fun seatHeatClose()
        fun seatVentilateOpen()
        fun seatVentilateClose()
        fun seatHeatLeftOn()
        fun seatHeatRightOn()
        fun seatHeatLeftOff()
        fun seatHeatRightOff()
        fun seatVentilateLeftOn()
        fun seatVentilateRightOn()
        /**
         * The level comes as a nullable String, so each of these four Add methods must decide what
         * null or non-numeric text means.
         */
        fun seatHeatLeftAdd(value: String?)
        fun seatHeatRightAdd(value: String?)
        fun seatVentilateLeftAdd(value: String?)
        fun seatVentilateRightAdd(value: String?)
        fun airConditionOn()
        fun airConditionOff()
        fun seatMoveFront()
        fun seatMoveRear()
        fun seatForward()
        fun seatBack()
        fun seatMoveRight()
        fun seatMoveLeft()
        fun seatMoveHigh()
        fun carWindowOneClickAllOpen()
        fun carWindowOneClickAllClose()
        fun seatMoveLow()
        fun carDoorLock()
        fun sunShadeOpen()
        fun sunShadeClose()
        fun sunShadeHalfClose()
        fun sunShadeHalfOpen()
        fun sunShadeLROpen()
        fun sunShadeLRClose()
        fun steeringWheelHeatOn()
        fun steeringWheelHeatOff()
        fun mirrorRearViewHeat()
        fun mirrorRearViewHeatOff()
        fun fogLampFrontOpen()
        fun fogLampFrontClose()
        fun fogLampRearOpen()
        fun carTrunkOn()
        fun carTrunkOff()
        fun carTrunkMaxOpen()
        fun carTrunkHalfClose()
        fun carTrunkHalfOpen()
        fun backupLampOpen()
        fun backupLampClose()
        fun carWindowClose()
        fun carWindowLFOpen()
        fun carWindowLFClose()
        fun carWindowLFHalfDown()
        fun carWindowLFHalfRaise()
        fun carWindowLFStop()
        fun carWindowLBOpen()
        fun carWindowLBClose()
        fun carWindowLBHalfDown()
        fun carWindowLBHalfRaise()
        fun carWindowLBStop()
        fun carWindowRFOpen()
        fun carWindowRFClose()
        fun carWindowRFHalfDown()
        fun carWindowRFHalfRaise()
        fun carWindowRFStop()
        fun carWindowRBOpen()
        fun carWindowRBClose()
        fun carWindowRBHalfDown()
        fun carWindowStop()
        fun carWindowRBHalfRaise()
        fun carWindowRBStop()
        fun seatRetraction()
        fun seatHeatLBOn()
        fun seatHeatRBOn()
        fun seatHeatLBOff()
        fun seatHeatRBOff()
        fun sunShadeRROpen()
        fun sunShadeRRHalfOpen()
        fun sunShadeRRHalfClose()
        fun sunShadeRRClose()
        fun sunShadeMainOpen()
        fun sunShadeMainHalfOpen()
        fun sunShadeMainHalfClose()
        fun sunShadeMainClose()
        fun sunShadeCopilotOpen()
        fun sunShadeCopilotHalfOpen()
        fun sunShadeCopilotHalfClose()
        fun sunShadeCopilotClose()
        fun readingMode()
        fun lightBright()
        fun lightDark()
        fun lightingMode()
        fun sleepMode()
        fun musicMode()
        fun startStopOpen()
        fun startStopClose()
        fun carWindowAllOpen()
        fun carWindowAllGap()
        fun carWindowLLGap()
        fun carWindowLBGap()
        fun carWindowRFGap()
        fun carWindowRBGap()
        fun carWindowAllClose()        //--关闭天窗
        fun carWindowFrontOpen()        //--前排完全开启天窗
        fun carWindowFrontClose()       //--前排完全关闭天窗
        fun carWindowFrontHalfOpen()    //--前排天窗开启至一半
        fun carWindowAllHalfRaise()     //--天窗开启至一半过程
        fun carWindowAllHalfDown()      //--天窗关闭至一半的过程
        fun carWindowRearOpen()         //--后排完全开启天窗
        fun carWindowRearClose()         //--后排完全关闭天窗
        fun carWindowRearHalfOpen()     //--后排天窗开启到一半
        fun sunShadeLRHalfOpen()         //--内遮阳帘半开
        fun sunShadeLRHalfClose()     //--内遮阳帘半闭

        fun carWindowLouverOpen()
        fun carWindowLouverHalfOpen()
        fun carWindowLouverClose()
        fun carWindowLouverHold()
        fun carWindowLouverSeam()
        fun carWindowBright()
        fun carWindowDark()
        fun carWindowBrightMax()
        fun carWindowDarkest()

        fun backRestBack()
        fun backRestForward()
        fun highLampOpen()
        fun highLampClose()
        fun lowLampOpen()
        fun lowLampClose()
        fun tailLampOpen()
        fun tailLampClose()
        fun brakeLampOpen()
        fun brakeLampClose()
        fun fogLampOpen()
        fun fogLampClose()
        fun legSupportBack()
        fun legSupportRaise()

        fun airConditionVentilationMode()
        fun airConditionFaceDownAndWindShield()
        fun airConditionWindShield()
        fun airConditionWindShieldClose()
        fun airConditionConvectionMode()
        fun airConditionConvectionModeClose()
        fun airConditionVentilationModeClose()
        fun airConditionAirCirculationModeClose()
        fun airConditionDefrostBackOn()
        fun airConditionDefrostBackOff()
        fun airConditionDefrostFrontOn()
        fun airConditionWindDownClose()
        fun airConditionWindFace()
        fun airConditionWindFaceDown()
        fun airConditionWindFaceClose()
        fun airConditionWindSpeedLevel(value :String)
        fun airConditionDefrostFrontMaxOn()
        fun airConditionDefrostFrontOff()
        /**
         * The temperature is passed as text, such as "22.5", instead of a number. Parsing it and
         * checking its range are left to the implementation, as with the other String-taking
         * air-conditioning setters.
         */
        fun airConditionTempLeft(value :String)
        fun airConditionTempRight(value :String)
        fun airConditionTempBackAdd()
        fun airConditionTempBackReduce()
        fun airConditionTempBackMax()
        fun airConditionTempBackMin()
        fun airConditionTempRightAdd()
        fun airConditionTempRightReduce()
        fun airConditionTempRightMax()
        fun airConditionTempRightMin()
        fun airConditionTempLeftAdd()
        fun airConditionTempLeftReduce()
        fun airConditionTempLeftMax()
        fun airConditionTempLeftMin()
        fun airConditionTempBack(value :String)
        fun airConditionCoolMax()
        fun airConditionHeatMax()
        fun airConditionTempSyncOn()
        fun airConditionTempSyncOff()
        fun airConditionAuto()
        fun airConditionIntelligence()
        fun airConditionRecycleInner()//内循环
        fun airConditionRecycleOuter()//外循环
        fun airConditionSpeedMax()//最大风速
        fun airConditionSpeedMin()//最小风速
        fun airConditionNewWindOpen()
        fun airConditionTempSet(value: String)//设置温度
        fun airConditionWindReduce()
        fun airConditionWindAdd()
        fun airConditionWindMin()
        fun airConditionWindMax()
        fun airConditionAcTurnOn()
        fun airConditionAcTurnOff()
        fun airConditionAirCirculationMode();
        fun airConditionTempAdd();
        fun airConditionTempMax();
        fun airConditionTempMin();
        fun airConditionTempUpSet(value :String)
        fun airConditionTempDownSet(value :String)
        fun airConditionTempReduce()
        fun airConditionWindDefrost()
        fun airConditionWindMode()
        fun airConditionWindDown()
        /**
         * Takes one value, unlike the per-side setters airConditionTempLeft and
         * airConditionTempRight. How that value is applied across zones is up to the
         * implementation.
         */
        fun airConditionTempAll(value :String)
        fun airConditionWindLevel(value :String)
        fun drlLampOpen()
        fun drlLampClose()
        fun lightReadingOpen()
        fun lightReadingClose()
        fun refrigeratorFrontOpen()
        fun refrigeratorFrontClose()
        fun refrigeratorBackOpen()
        fun refrigeratorBackClose()
        fun firstOfficerMassageOn()
        fun firstOfficerMassageOff()
        fun mainDrivingMassageOn()
        fun mainDrivingMassageOff()
        fun firstOfficerMassageMode()
        fun mainDrivingMassageMode()
        fun mainDrivingSeatReset()
    }

}
