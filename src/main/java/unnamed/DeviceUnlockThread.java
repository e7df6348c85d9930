/*
 * Waits two seconds, then, if the owner's device is still flagged unavailable, sends a
 * DEVICE_AVAILABLE event through the owner's listener, which clears the flag and resumes the
 * owner.
 */
package unnamed;

import javax.microedition.media.PlayerListener;

final class DeviceUnlockThread extends Thread
{

	public final void run()
	{
		try
		{
			sleep(2000L);
		}
		catch (InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
		}
		if (AudioManager.isDeviceUnavailable(owner))
			AudioManager.getListener(owner).playerUpdate(AudioManager.getPlayer(owner), PlayerListener.DEVICE_AVAILABLE, "AUDIO");
	}

    DeviceUnlockThread(AudioManager owner)
    {
        this.owner = owner;
    }

    private final AudioManager owner;

}
