/*
 * Wraps a Throwable so an error can be passed along as an event object.
 */
package com.valrodor.android.event;

public class ErroEvent {
    Throwable e;
    public ErroEvent(Throwable e){
        this.e=e;
    }
    public Throwable getErro(){
        return e;
    }
}
