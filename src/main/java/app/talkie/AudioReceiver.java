/*
 * Plays audio datagrams from known peers, one AudioTrack per sender. run() reuses one packet and
 * buffer, drops packets while receiveMode is 2 or from addresses whose peer id is not in the peers
 * map, then copies the length-prefixed samples out and writes them to that peer's track, which is
 * created on its first valid packet. The loop runs while running is true, and a failed receive is
 * printed and skipped.
 */
package app.talkie;

import android.media.AudioTrack;

import app.messages.MessageFactory;

import com.game.wifitalkie.TalkieService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.concurrent.ConcurrentSkipListMap;

public final class AudioReceiver implements Runnable {
   public final TalkieBroadcaster channel;
   /**
    * Reused for every receive, so samples are copied out before the next receive overwrites it;
    * holds up to 10000 bytes per packet.
    */
   public final byte[] buffer;
   public final byte[] header;
   public volatile boolean running;
   public final TalkieService service;
   public final ConcurrentSkipListMap tracks;

   @Override
   public final void run() {
      DatagramPacket packet = new DatagramPacket(this.buffer, this.buffer.length);

      while(this.running) {
         try {
            this.channel.socket.receive(packet);
            if(this.channel.receiveMode == 2) {
               continue;
            }

            String hostAddress = packet.getAddress().getHostAddress();
            int peerId = this.service.socketManager.findByAddress(hostAddress).id;
            if(this.service.socketManager.peers.get(Integer.valueOf(peerId)) == null) {
               continue;
            }

            // Each packet starts with the sample length, followed by the samples.
            System.arraycopy(this.buffer, 0, this.header, 0, this.header.length);
            int length = MessageFactory.readInt(this.header, 0);
            int offset = this.header.length;
            // Rejects lengths that don't fit the bytes actually received: a 1004-byte packet with
            // a 4-byte header allows up to 1000.
            if(length <= 0 || length > packet.getLength() - offset) {
               continue;
            }

            byte[] samples = new byte[length];
            System.arraycopy(this.buffer, offset, samples, 0, length);
            AudioTrack track = (AudioTrack)this.tracks.get(Integer.valueOf(peerId));
            if(track == null) {
               // The first packet from a peer sets its track's buffer to twice its length, for
               // example 2000 bytes for 1000, but never below the platform's minimum.
               int bufferSize = Math.max(length * 2, AudioTrack.getMinBufferSize(44100, 4, 2));
               synchronized(this) {
                  // Checked again under the lock so only one track is created and started per peer
                  // id.
                  track = (AudioTrack)this.tracks.get(Integer.valueOf(peerId));
                  if(track == null) {
                     track = new AudioTrack(0, 44100, 4, 2, bufferSize, 1);
                     this.tracks.put(Integer.valueOf(peerId), track);
                     track.play();
                  }
               }
            }

            // State 1 is the platform's stopped state, so a stopped track is restarted before
            // writing.
            if(track.getPlayState() == 1) {
               track.play();
            }

            track.write(samples, 0, length);
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   public AudioReceiver(TalkieBroadcaster channel, TalkieService service) {
      this.service = service;
      AudioTrack.getMinBufferSize(44100, 4, 2);
      this.tracks = new ConcurrentSkipListMap();
      this.header = new byte[4];
      this.channel = channel;
      this.buffer = new byte[10000];
   }
}
