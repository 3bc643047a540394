/*
 * speex-jni: the native side of com.android.recordernote.jni.Speex, on libspeex.
 * Narrowband Speex at 8000 Hz, one frame being 160 samples of 16-bit PCM.
 */
#include <jni.h>
#include <speex/speex.h>

#define FRAME_SIZE 160
#define QUALITY 8

static void *encoder = NULL;
static void *decoder = NULL;
static SpeexBits encoder_bits;
static SpeexBits decoder_bits;

/* Creates the coder states; a second call while they exist keeps them. */
JNIEXPORT void JNICALL Java_com_android_recordernote_jni_Speex_init(JNIEnv *env, jclass clazz, jobject context)
{
    int quality = QUALITY;
    if (encoder == NULL) {
        encoder = speex_encoder_init(&speex_nb_mode);
        speex_encoder_ctl(encoder, SPEEX_SET_QUALITY, &quality);
        speex_bits_init(&encoder_bits);
    }
    if (decoder == NULL) {
        decoder = speex_decoder_init(&speex_nb_mode);
        speex_bits_init(&decoder_bits);
    }
}

JNIEXPORT void JNICALL Java_com_android_recordernote_jni_Speex_release(JNIEnv *env, jclass clazz)
{
    if (encoder != NULL) {
        speex_encoder_destroy(encoder);
        speex_bits_destroy(&encoder_bits);
        encoder = NULL;
    }
    if (decoder != NULL) {
        speex_decoder_destroy(decoder);
        speex_bits_destroy(&decoder_bits);
        decoder = NULL;
    }
}

/* Codes one frame of data into bytes; returns the bytes used, or -1 without a coder. */
JNIEXPORT jint JNICALL Java_com_android_recordernote_jni_Speex_encode(JNIEnv *env, jclass clazz, jshortArray data, jbyteArray bytes)
{
    jshort samples[FRAME_SIZE] = {0};
    jsize count = (*env)->GetArrayLength(env, data);
    jsize capacity = (*env)->GetArrayLength(env, bytes);
    char out[256];
    int used;
    if (encoder == NULL) {
        return -1;
    }
    (*env)->GetShortArrayRegion(env, data, 0, count < FRAME_SIZE ? count : FRAME_SIZE, samples);
    speex_bits_reset(&encoder_bits);
    speex_encode_int(encoder, samples, &encoder_bits);
    used = speex_bits_write(&encoder_bits, out, capacity < (jsize) sizeof(out) ? capacity : (int) sizeof(out));
    (*env)->SetByteArrayRegion(env, bytes, 0, used, (jbyte *) out);
    return used;
}

/* Decodes the frame coded in bytes into data; returns the samples written, or -1. */
JNIEXPORT jint JNICALL Java_com_android_recordernote_jni_Speex_decode(JNIEnv *env, jclass clazz, jbyteArray bytes, jshortArray data)
{
    jbyte in[256];
    jshort samples[FRAME_SIZE];
    jsize length = (*env)->GetArrayLength(env, bytes);
    jsize count = (*env)->GetArrayLength(env, data);
    if (decoder == NULL) {
        return -1;
    }
    if (length > (jsize) sizeof(in)) {
        length = sizeof(in);
    }
    (*env)->GetByteArrayRegion(env, bytes, 0, length, in);
    speex_bits_read_from(&decoder_bits, (char *) in, length);
    if (speex_decode_int(decoder, &decoder_bits, samples) != 0) {
        return -1;
    }
    count = count < FRAME_SIZE ? count : FRAME_SIZE;
    (*env)->SetShortArrayRegion(env, data, 0, count, samples);
    return count;
}
