// Stands in for the AnyChat video-call SDK (com.bairuitech.anychat.AnyChatRecordEvent), written from the app's callers.
package com.bairuitech.anychat;

/**
 * Recording and snapshot results, delivered on the main thread.
 */
public interface AnyChatRecordEvent {
    void OnAnyChatRecordEvent(int dwUserId, int dwErrorCode, String lpFileName, int dwElapse, int dwFlags, int dwParam, String lpUserStr);

    void OnAnyChatSnapShotEvent(int dwUserId, int dwErrorCode, String lpFileName, int dwFlags, int dwParam, String lpUserStr);
}
