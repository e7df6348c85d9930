package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class AudioListener
	implements PlayerListener
{

	AudioListener(AudioManager AudioManager1)
	{
		owner1 = AudioManager1;
	}

	public final void playerUpdate(Player player, String s, Object obj)
	{
		try
		{
			if (s == PlayerListener.STOPPED)
			{
				if (AudioManager.getRequestedTrack(owner1) >= 0)
				{
					AudioManager.startTrackOf(owner1, AudioManager.getRequestedTrack(owner1));
			
					AudioManager.clearRequestedTrack(owner1, -1);
			
				}
				else
				{
					AudioManager.clearCurrentTrack(owner1, -1);
				}
			}
			else
			if (s == PlayerListener.ERROR)
			{
				AudioManager.clearCurrentTrack(owner1, -1);
			}
			else
			if (s == PlayerListener.END_OF_MEDIA)
			{			
				AudioManager.decrementPausePosition(owner1);
			
				if (AudioManager.getPausePosition(owner1) != 0 && !AudioManager.isDeviceUnavailable(owner1))
				{
					AudioManager.getPlayer(owner1).start();
				}
				else
				{
					AudioManager.clearCurrentTrack(owner1, -1);
				}
			}
			else
			if (s == PlayerListener.DEVICE_AVAILABLE)
			{
				AudioManager.setDeviceUnavailable(owner1, false);
				System.out.println("event unlock");
				owner1.resume();
			}
			else
			if (s == PlayerListener.DEVICE_UNAVAILABLE)
			{
				AudioManager.setDeviceUnavailable(owner1, true);
				System.out.println("event lock");
			}
			return;
		} catch(Exception e){
			// the track did not start: free it, the next play() tries again
			AudioManager.clearRequestedTrack(owner1, -1);
			AudioManager.clearCurrentTrack(owner1, -1);
		};
	}

	private final AudioManager owner1;

}
