package com.netease.LSMediaCapture;

public class lsMediaNative {

    //Initialize the output session with the live streaming URL
    public static native int InitOutMedia(String RTMPURl, int OutputStreamType, int OutputFormatType, int LogQuite, int mHraWareEncType, String sk);

    //Release the session
    public static native int UnInitOutMedia();

    //Initialize video data parameters
    public static native int InitVideo(int VideoCODECType, int CameraPosition, int Fps, int Width,
            int Height, int Bitrate, int InterfaceOrientation);

    //Initialize audio data parameters
    public static native int InitAudio(int AudioCODECType, int Samplerate, int ChannelConfig,
            int Bitrate, int Framesize);

    //Video data pre-processing
    public static native int InitVideoPreprocess(int Rotation, int Width, int Height, int Stride);

    //Audio data pre-processing
    public static native int InitAudioPreprocess(int SampleRate, int Channels, int FormatByte);

    //Package video data
    public static native int VideoDataPacket(byte[] Data, int Size);

    //Recorded audio data
    public static native int AudioProcess(byte[] Data, int Size);

    //Mix recorded audio with background music
    public static native int MixAudioProcess(byte[] Data, int Size, boolean playbackEnabled, int MixIntensity);

    //Process a captured video frame
    public static native int VideoProcess(byte[] CaptureFrame, int Width, int Height, int Stride, int Format, int ProcType, int InterfaceOrientation, int CameraPosition);

    //Release video global parameters
    public static native int ReleaseVideo();

    //Release audio global parameters
    public static native int ReleaseAudio();

    //Get running statistic data 
    public static native int GetStaticsData(int[] StaticsData);

    //Set statistics callback time interval
    public static native int SetStatisticsInterval(int time_interval);

    //Set log level
    public static native int SetLogLevel(int LogLevel);

    //Request release of video parameters
    public static native int SetReleaseVideo();

    //Request release of audio parameters
    public static native int SetReleaseAudio();
}
