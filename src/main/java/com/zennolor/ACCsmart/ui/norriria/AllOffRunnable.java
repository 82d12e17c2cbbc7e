/*
 * Deferred task that sends the all-off listener's collected clones through the activity as a
 * non-silent update.
 */
package com.zennolor.ACCsmart.ui.norriria;

class AllOffRunnable implements Runnable {
    final AllOffConfirmListener owner;

    AllOffRunnable(AllOffConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        NorriRiaListActivity.sendUpdateRequest(owner.activity, owner.pendingUpdates, false);
    }
}
