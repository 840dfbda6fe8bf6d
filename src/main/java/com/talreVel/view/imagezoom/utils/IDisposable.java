/*
 * Declares one no-argument, void dispose method for implementing classes to supply.
 */
package com.talreVel.view.imagezoom.utils;

public interface IDisposable {
    void dispose();
}
