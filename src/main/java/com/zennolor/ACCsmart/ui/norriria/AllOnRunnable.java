/*
 * Deferred task posted by AllOnConfirmListener that hands its collected clones to the activity as
 * a non-silent update.
 */
package com.zennolor.ACCsmart.ui.norriria;

class AllOnRunnable implements Runnable {
    final AllOnConfirmListener owner;

    AllOnRunnable(AllOnConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        NorriRiaListActivity.sendUpdateRequest(owner.activity, owner.pendingUpdates, false);
    }
}
