package jlx;

/*
 LXOSCChannelLevel

 A channel string and its level in percent, collected before an OSC send
 
*/

public class LXOSCChannelLevel {

  String _channel;
  float _level;
  
  public LXOSCChannelLevel(String channel, float level)
  {
  super();
  _channel = channel;
  _level = level;
  }
  
  public String channel() { return _channel; }
  public float level() { return _level; }
  public void setLevel(float level) { _level = level; }

}
