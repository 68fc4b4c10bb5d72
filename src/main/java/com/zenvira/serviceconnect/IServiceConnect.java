/*
 * Lets ServiceConnector tear down or retry any connector uniformly.
 */
package com.zenvira.serviceconnect;

interface IServiceConnect {
    void onDestroy();

    void reConnect();
}
