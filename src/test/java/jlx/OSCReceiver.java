/*
 * Binds a free loopback port with a 3-second timeout, so a missing message fails the test instead
 * of hanging. It reads only datagrams that carry a single argument.
 */
package jlx;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Test helper: receives OSC messages on 127.0.0.1 and reads each as "address value".
 */
class OSCReceiver {

DatagramSocket _socket;

  OSCReceiver() throws Exception
  {
  super();
  _socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
  _socket.setSoTimeout(3000);
  }
  
  int port() { return _socket.getLocalPort(); }
  void close() { _socket.close(); }
  
  String next() throws Exception
  {
  DatagramPacket p = new DatagramPacket(new byte[256], 256);
  _socket.receive(p);
  ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
  int end = 0;
  while(b.get(end)!=0)
    ++end;
  // The type tag starts at the next 4-byte boundary: "/ch/1" ends at 5, so the tag is at 8. The
  // type letter follows the comma, and the big-endian argument follows the 4-byte tag.
  int tag = (end/4+1)*4;
  String a = new String(p.getData(), 0, end, "US-ASCII");
  if(b.get(tag+1)=='f')
    return a + " " + b.getFloat(tag+4);
  return a + " " + b.getInt(tag+4);
  }

}
