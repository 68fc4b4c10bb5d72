package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Driving recorder commands: take pictures, shoot a video, open or close the recorder.
 */
public abstract class DrivingRecorderCallback {

    public abstract ControlResponse onPicturesTaking(int count);

    public abstract ControlResponse onVideoShoot(int time);

    public abstract ControlResponse onRecorderOpen();

    public abstract ControlResponse onRecorderClose();
}
