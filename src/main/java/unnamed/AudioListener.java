/*
 * Handles media player events for an AudioManager, reading and changing its requested track,
 * current track, pause position and device-unavailable flag through static accessors. A stop
 * starts the queued track if there is one, and otherwise clears the current track. At end of media
 * the pause position is decremented and the player restarts while it stays non-zero and the device
 * is available. Device lock events set or clear the flag, and an unlock also resumes the owner.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class AudioListener
	implements PlayerListener
{

	AudioListener(AudioManager owner)
	{
		this.owner = owner;
	}

	public final void playerUpdate(Player player, String s, Object obj)
	{
		try
		{
			// Event strings are compared with ==, so only the PlayerListener constant instances
			// match; an equal but distinct string falls through every branch.
			if (s == PlayerListener.STOPPED)
			{
				if (AudioManager.getRequestedTrack(owner) >= 0)
				{
					// A requested track of 0 or more is waiting to play: it is started, then the
					// request is reset to -1 so a later stop does not start it again.
					AudioManager.startTrackOf(owner, AudioManager.getRequestedTrack(owner));
			
					AudioManager.clearRequestedTrack(owner, -1);
			
				}
				else
				{
					AudioManager.clearCurrentTrack(owner, -1);
				}
			}
			else
			if (s == PlayerListener.ERROR)
			{
				AudioManager.clearCurrentTrack(owner, -1);
			}
			else
			if (s == PlayerListener.END_OF_MEDIA)
			{			
				AudioManager.decrementPausePosition(owner);
			
				if (AudioManager.getPausePosition(owner) != 0 && !AudioManager.isDeviceUnavailable(owner))
				{
					AudioManager.getPlayer(owner).start();
				}
				else
				{
					AudioManager.clearCurrentTrack(owner, -1);
				}
			}
			else
			if (s == PlayerListener.DEVICE_AVAILABLE)
			{
				AudioManager.setDeviceUnavailable(owner, false);
				System.out.println("event unlock");
				owner.resume();
			}
			else
			if (s == PlayerListener.DEVICE_UNAVAILABLE)
			{
				AudioManager.setDeviceUnavailable(owner, true);
				System.out.println("event lock");
			}
			return;
		} catch(Exception e){
			// the track did not start: free it, the next play() tries again
			AudioManager.clearRequestedTrack(owner, -1);
			AudioManager.clearCurrentTrack(owner, -1);
		};
	}

	private final AudioManager owner;

}
