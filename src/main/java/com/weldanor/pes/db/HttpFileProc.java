/*
 * Callback that receives a single success or failure flag.
 */
package com.weldanor.pes.db;

public interface HttpFileProc {
    void onResult(boolean result);
}
