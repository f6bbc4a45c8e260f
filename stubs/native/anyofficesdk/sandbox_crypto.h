/*
 * Stand-in for the sandbox cipher of the SDK's native libraries (libanyofficesdk, libsvnapi):
 * ChaCha20 (RFC 8439) with a key kept in the SDK's work folder, created at random on first use.
 * Shared by the two libraries through this header (each gets its own copy).
 */
#ifndef SANDBOX_CRYPTO_H
#define SANDBOX_CRYPTO_H

#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SB_ROTL(a, b) (((a) << (b)) | ((a) >> (32 - (b))))
#define SB_QR(a, b, c, d) \
    a += b; d ^= a; d = SB_ROTL(d, 16); c += d; b ^= c; b = SB_ROTL(b, 12); \
    a += b; d ^= a; d = SB_ROTL(d, 8);  c += d; b ^= c; b = SB_ROTL(b, 7)

static uint32_t sb_le32(const uint8_t *p)
{
    return (uint32_t)p[0] | ((uint32_t)p[1] << 8) | ((uint32_t)p[2] << 16) | ((uint32_t)p[3] << 24);
}

static void sb_block(const uint8_t key[32], const uint8_t nonce[12], uint32_t counter, uint8_t out[64])
{
    uint32_t s[16], x[16];
    int i;
    s[0] = 0x61707865; s[1] = 0x3320646e; s[2] = 0x79622d32; s[3] = 0x6b206574;
    for (i = 0; i < 8; i++) s[4 + i] = sb_le32(key + 4 * i);
    s[12] = counter;
    for (i = 0; i < 3; i++) s[13 + i] = sb_le32(nonce + 4 * i);
    memcpy(x, s, sizeof x);
    for (i = 0; i < 10; i++) {
        SB_QR(x[0], x[4], x[8], x[12]); SB_QR(x[1], x[5], x[9], x[13]);
        SB_QR(x[2], x[6], x[10], x[14]); SB_QR(x[3], x[7], x[11], x[15]);
        SB_QR(x[0], x[5], x[10], x[15]); SB_QR(x[1], x[6], x[11], x[12]);
        SB_QR(x[2], x[7], x[8], x[13]); SB_QR(x[3], x[4], x[9], x[14]);
    }
    for (i = 0; i < 16; i++) {
        uint32_t v = x[i] + s[i];
        out[4 * i] = v & 0xff; out[4 * i + 1] = (v >> 8) & 0xff;
        out[4 * i + 2] = (v >> 16) & 0xff; out[4 * i + 3] = (v >> 24) & 0xff;
    }
}

/* XORs len bytes with the key stream starting at byte offset pos of the stream. */
static void sb_xor(const uint8_t key[32], const uint8_t nonce[12], uint64_t pos, uint8_t *buf, size_t len)
{
    uint8_t ks[64];
    size_t i = 0;
    while (i < len) {
        uint64_t p = pos + i;
        size_t off = (size_t)(p % 64), n = 64 - off;
        size_t j;
        sb_block(key, nonce, (uint32_t)(p / 64) + 1, ks);
        if (n > len - i) n = len - i;
        for (j = 0; j < n; j++) buf[i + j] ^= ks[off + j];
        i += n;
    }
}

static int sb_random(uint8_t *out, size_t len)
{
    FILE *f = fopen("/dev/urandom", "rb");
    size_t got;
    if (f == NULL) return -1;
    got = fread(out, 1, len, f);
    fclose(f);
    return got == len ? 0 : -1;
}

/* The key of the work folder dir (NULL: the temp folder): read, or made and saved on first use. */
static int sb_key(const char *dir, uint8_t key[32])
{
    char path[4096];
    FILE *f;
    const char *base = (dir != NULL && dir[0] != '\0') ? dir : (getenv("TMPDIR") ? getenv("TMPDIR") : "/tmp");
    snprintf(path, sizeof path, "%s/.sandbox.key", base);
    f = fopen(path, "rb");
    if (f != NULL) {
        size_t got = fread(key, 1, 32, f);
        fclose(f);
        if (got == 32) return 0;
    }
    if (sb_random(key, 32) != 0) return -1;
    f = fopen(path, "wb");
    if (f == NULL) return -1;
    fwrite(key, 1, 32, f);
    fclose(f);
    return 0;
}

#endif
