/*
 * Stand-in for libfluidsynth-jni, the native library that com.library.fluidsynth.FluidsynthJNI
 * loads: renders a MIDI file to audio with Debian's FluidSynth and writes it with libsndfile (MP3
 * for a .mp3 output, WAV for .wav).
 *
 * The caller passes (sf2 path, output path, MIDI path, channels, tempo factor), whatever the Java
 * parameter names say. Notes on channels outside the set are dropped (null means all 16); the
 * factor scales the tempo, 1.5 playing half as fast again. Failures throw a RuntimeException; on
 * success the output path is returned.
 */
#include <jni.h>
#include <fluidsynth.h>
#include <sndfile.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>

#define SAMPLE_RATE 44100
#define BLOCK_FRAMES 1024
/* Rendering goes on after the last event while voices still sound, up to this long. */
#define MAX_TAIL_SECONDS 10
#define SYNTH_GAIN 0.6

struct render_context {
    fluid_synth_t *synth;
    int channels[16];
};

/* Drops note-ons on channels that are not rendered; everything else reaches the synth. */
static int filter_event(void *data, fluid_midi_event_t *event)
{
    struct render_context *context = data;
    int type = fluid_midi_event_get_type(event);
    int channel = fluid_midi_event_get_channel(event);

    if (type == 0x90 && channel >= 0 && channel < 16 && !context->channels[channel])
        return FLUID_OK;
    return fluid_synth_handle_midi_event(context->synth, event);
}

static void throw_runtime(JNIEnv *env, const char *message, const char *detail)
{
    char text[1024];
    jclass exception = (*env)->FindClass(env, "java/lang/RuntimeException");

    snprintf(text, sizeof text, "%s%s%s", message, detail ? ": " : "", detail ? detail : "");
    if (exception != NULL)
        (*env)->ThrowNew(env, exception, text);
}

static int ends_with(const char *text, const char *suffix)
{
    size_t length = strlen(text), suffix_length = strlen(suffix);
    return length >= suffix_length && strcasecmp(text + length - suffix_length, suffix) == 0;
}

/* Returns NULL with a message in *error on failure. */
static const char *render(const char *sf2, const char *output, const char *midi,
                          const int channels[16], double factor, const char **error)
{
    fluid_settings_t *settings = NULL;
    fluid_synth_t *synth = NULL;
    fluid_player_t *player = NULL;
    SNDFILE *file = NULL;
    SF_INFO info;
    struct render_context context;
    short buffer[BLOCK_FRAMES * 2];
    const char *result = NULL;
    int block;

    *error = NULL;
    settings = new_fluid_settings();
    if (settings == NULL) {
        *error = "FluidSynth settings could not be created";
        goto done;
    }
    fluid_settings_setstr(settings, "player.timing-source", "sample");
    fluid_settings_setint(settings, "synth.lock-memory", 0);
    fluid_settings_setnum(settings, "synth.sample-rate", SAMPLE_RATE);
    fluid_settings_setnum(settings, "synth.gain", SYNTH_GAIN);

    synth = new_fluid_synth(settings);
    if (synth == NULL) {
        *error = "FluidSynth synthesizer could not be created";
        goto done;
    }
    if (fluid_synth_sfload(synth, sf2, 1) == FLUID_FAILED) {
        *error = "Sound font could not be loaded";
        goto done;
    }

    player = new_fluid_player(synth);
    if (player == NULL) {
        *error = "FluidSynth player could not be created";
        goto done;
    }
    if (!fluid_is_midifile(midi) || fluid_player_add(player, midi) != FLUID_OK) {
        *error = "MIDI file could not be read";
        goto done;
    }
    context.synth = synth;
    memcpy(context.channels, channels, sizeof context.channels);
    fluid_player_set_playback_callback(player, filter_event, &context);
    if (fluid_player_set_tempo(player, FLUID_PLAYER_TEMPO_INTERNAL, factor) != FLUID_OK) {
        *error = "Invalid tempo factor";
        goto done;
    }

    memset(&info, 0, sizeof info);
    info.samplerate = SAMPLE_RATE;
    info.channels = 2;
    info.format = ends_with(output, ".wav") ? (SF_FORMAT_WAV | SF_FORMAT_PCM_16)
                                            : (SF_FORMAT_MPEG | SF_FORMAT_MPEG_LAYER_III);
    file = sf_open(output, SFM_WRITE, &info);
    if (file == NULL) {
        *error = sf_strerror(NULL);
        goto done;
    }

    if (fluid_player_play(player) != FLUID_OK) {
        *error = "MIDI file could not be played";
        goto done;
    }
    while (fluid_player_get_status(player) == FLUID_PLAYER_PLAYING) {
        if (fluid_synth_write_s16(synth, BLOCK_FRAMES, buffer, 0, 2, buffer, 1, 2) != FLUID_OK
                || sf_writef_short(file, buffer, BLOCK_FRAMES) != BLOCK_FRAMES) {
            *error = "Audio could not be rendered";
            goto done;
        }
    }
    for (block = 0; block < MAX_TAIL_SECONDS * SAMPLE_RATE / BLOCK_FRAMES
            && fluid_synth_get_active_voice_count(synth) > 0; block++) {
        if (fluid_synth_write_s16(synth, BLOCK_FRAMES, buffer, 0, 2, buffer, 1, 2) != FLUID_OK
                || sf_writef_short(file, buffer, BLOCK_FRAMES) != BLOCK_FRAMES) {
            *error = "Audio could not be rendered";
            goto done;
        }
    }
    result = output;

done:
    if (file != NULL && sf_close(file) != 0 && result != NULL) {
        *error = "Audio file could not be written";
        result = NULL;
    }
    if (player != NULL) {
        fluid_player_stop(player);
        delete_fluid_player(player);
    }
    if (synth != NULL)
        delete_fluid_synth(synth);
    if (settings != NULL)
        delete_fluid_settings(settings);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_library_fluidsynth_FluidsynthJNI_nativeMidiToAudio(JNIEnv *env, jclass clazz, jstring jSf2,
                                                            jstring jOutput, jstring jMidi,
                                                            jintArray jChannels, jdouble factor)
{
    int channels[16];
    const char *sf2, *output, *midi, *error = NULL, *result;
    jstring path = NULL;
    jsize i;

    (void) clazz;
    if (jSf2 == NULL || jOutput == NULL || jMidi == NULL) {
        throw_runtime(env, "Missing path", NULL);
        return NULL;
    }

    for (i = 0; i < 16; i++)
        channels[i] = jChannels == NULL;
    if (jChannels != NULL) {
        jsize count = (*env)->GetArrayLength(env, jChannels);
        jint *values = (*env)->GetIntArrayElements(env, jChannels, NULL);
        if (values == NULL)
            return NULL;
        for (i = 0; i < count; i++) {
            if (values[i] >= 0 && values[i] < 16)
                channels[values[i]] = 1;
        }
        (*env)->ReleaseIntArrayElements(env, jChannels, values, JNI_ABORT);
    }

    sf2 = (*env)->GetStringUTFChars(env, jSf2, NULL);
    output = (*env)->GetStringUTFChars(env, jOutput, NULL);
    midi = (*env)->GetStringUTFChars(env, jMidi, NULL);
    if (sf2 != NULL && output != NULL && midi != NULL) {
        result = render(sf2, output, midi, channels, factor, &error);
        if (result != NULL)
            path = jOutput;
        else
            throw_runtime(env, "MIDI to audio failed", error);
    }
    if (sf2 != NULL)
        (*env)->ReleaseStringUTFChars(env, jSf2, sf2);
    if (output != NULL)
        (*env)->ReleaseStringUTFChars(env, jOutput, output);
    if (midi != NULL)
        (*env)->ReleaseStringUTFChars(env, jMidi, midi);
    return path;
}
