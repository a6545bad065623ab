/*
 * Polls the owner's ModeProvider every second until it reports mode 1, then records that moment as
 * the owner's last switch time.
 */
package unnamed;

class ModeSwitcherRunnable implements Runnable {
    final ModeSwitcher owner;

    ModeSwitcherRunnable(ModeSwitcher switcher) {
        owner = switcher;
    }

    @Override
    public void run() {
        if (owner.provider != null) {
            if (owner.provider.getMode() != 1) {
                owner.handler.postDelayed(owner.runnable, 1000L);
            } else {
                owner.lastSwitchTime = System.currentTimeMillis();
            }
        }
    }
}
