/*
 * Declares one callback, loadAllPackages, for code that has to trigger a reload of the package
 * list.
 */
package com.pridalor.applock;

public interface LoadData {

    void loadAllPackages();

}
