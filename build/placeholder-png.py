#!/usr/bin/env python3
"""png.py OUT.png WIDTH HEIGHT RRGGBB[AA] [oval]: a solid placeholder shape."""
import sys, zlib, struct
out, w, h, col = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4]
oval = len(sys.argv) > 5 and sys.argv[5] == 'oval'
r, g, b = int(col[0:2], 16), int(col[2:4], 16), int(col[4:6], 16)
a = int(col[6:8], 16) if len(col) >= 8 else 255
rows = b''
for y in range(h):
    rows += b'\0'
    for x in range(w):
        inside = not oval or ((x + .5 - w / 2) / (w / 2)) ** 2 + ((y + .5 - h / 2) / (h / 2)) ** 2 <= 1
        rows += bytes((r, g, b, a if inside else 0))
def chunk(t, d):
    return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b'')
open(out, 'wb').write(png)
