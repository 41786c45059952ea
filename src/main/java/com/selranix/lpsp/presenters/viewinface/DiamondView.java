/*
 * Receives the diamond balance; MainActivity treats null as no balance received.
 */
package com.selranix.lpsp.presenters.viewinface;

public interface DiamondView {

    void showDiamondCount(Long count);
}
