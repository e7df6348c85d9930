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
		if (AudioManager.isDeviceUnavailable(owner2))
			AudioManager.getListener(owner2).playerUpdate(AudioManager.getPlayer(owner2), PlayerListener.DEVICE_AVAILABLE, "AUDIO");
	}

    DeviceUnlockThread(AudioManager AudioManager1)
    {
        owner2 = AudioManager1;
    }

    private final AudioManager owner2;

}
