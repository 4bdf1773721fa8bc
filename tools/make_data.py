#!/usr/bin/env python3
# Writes the blank placeholder art, sound and animation data into src/main/resources.
import struct, zlib, os

OUT = os.path.join(os.path.dirname(__file__), "..", "src", "main", "resources")
MAGENTA = (255, 0, 255)  # GameConfig.transparentColor

def png(w, h, pixel):
    rows = b"".join(b"\0" + bytes(c for x in range(w) for c in pixel(x, y)) for y in range(h))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))

def block(w, h, color):
    return png(w, h, lambda x, y: color)

def shorts(values):
    return struct.pack(">%dh" % len(values), *values)

def lists(items):  # the layout parseParts and parseAnimFrames read
    data = [0, len(items)] + [len(i) for i in items] + [0]
    for i in items:
        data += [v for e in i for v in (e if isinstance(e, tuple) else (e,))] + [0]
    return shorts(data)

# Animation lists by currentAnimation: idle 0-3, walk 4-7, attack 8-11, state 11 12-15,
# states 12 to 14 16-27, state 15 28, unused 29-31, states 6 and 7 32-39.
ANIMS = [[0, 1]] * 4 + [[0, 1, 0]] * 4 + [[0, 1, 1, 0]] * 8 + [[0, 1]] * 13 + [[0]] * 3 + [[0, 1, 0]] * 8

def pak(name, entries):
    data = struct.pack(">i", len(entries))
    for entry, body in entries:
        data += struct.pack(">H", len(entry)) + entry.encode() + struct.pack(">i", len(body)) + body
    open(os.path.join(OUT, name), "wb").write(data)

# pak, entry names, block size, block colour, offset of the block from the drawing point
for name, (t, f, a, sheet), (w, h), color, (dx, dy) in [
        ("yt.pak", ("/yt.txt", "/yf.txt", "/ya.txt", "/y0.png"), (14, 12), (48, 96, 192), (-7, -26)),
        ("xt.pak", ("/xt.txt", "/xf.txt", "/xa.txt", "/x0.png"), (10, 10), (96, 48, 32), (-5, -14)),
        ("tt.pak", ("/tout.txt", "/touf.txt", "/toua.txt", "/tou0.png"), (10, 10), (240, 192, 144), (-5, -36)),
        ("wt.pak", ("/wqt.txt", "/wqf.txt", "/wqa.txt", "/w1.png"), (3, 18), (192, 192, 192), (7, -32))]:
    # The sheet: the block with two pixels of the transparent colour around it; the bounds keep one.
    art = png(w + 4, h + 4, lambda x, y: color if 2 <= x < w + 2 and 2 <= y < h + 2 else MAGENTA)
    parts = [[(0, dx - 1, dy - 1)], [(0, dx - 1, dy - 2)]]  # frame 1 lifts the block a pixel
    pak(name, [(t, shorts([0, 1, 1, 1, w + 3, h + 3])), (f, lists(parts)), (a, lists(ANIMS)), (sheet, art)])

for name, (w, h), color in [("effect.png", (30, 20), (255, 160, 0)), ("twin.png", (52, 61), (255, 80, 0)),
                            ("ring0.png", (20, 20), (0, 160, 255)), ("ring1.png", (20, 20), (0, 200, 255)),
                            ("ring2.png", (20, 20), (0, 240, 255)), ("ready.png", (30, 16), (128, 255, 128))]:
    open(os.path.join(OUT, name), "wb").write(block(w, h, color))

# One tenth of a second of silence, 8 kHz, 8 bits, mono.
wav = bytes([128]) * 800
open(os.path.join(OUT, "hit.wav"), "wb").write(b"RIFF" + struct.pack("<I", 36 + len(wav)) + b"WAVEfmt "
    + struct.pack("<IHHIIHH", 16, 1, 1, 8000, 8000, 1, 8) + b"data" + struct.pack("<I", len(wav)) + wav)
