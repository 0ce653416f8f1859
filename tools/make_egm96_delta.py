#!/usr/bin/env python3
"""Writes src/main/res/raw/egm96_delta, the geoid heights that MagneticModelGrid reads, from
Debian's proj-data grid /usr/share/proj/egm96_15.gtx (EGM96 on a 0.25 degree grid).

The output holds heights in hundredths of a metre as running deltas: the north pole value, 719
rows from 89.74 (the .gtx row at 89.75) down to -89.74 (the row at -89.75), each of 1440 columns
from longitude 0 to 359.75, then the south pole value and an end marker that brings the running
value back to 0. A delta from -64 to 63 is one byte, delta + 0x40; a larger one is two bytes,
delta + 0xC000, high byte first.

Usage: python3 tools/make_egm96_delta.py [path/to/egm96_15.gtx]
"""
import os
import struct
import sys

gtx = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/proj/egm96_15.gtx"
out = os.path.join(os.path.dirname(__file__), "..", "src", "main", "res", "raw", "egm96_delta")

with open(gtx, "rb") as f:
    data = f.read()
lat0, lon0, dlat, dlon, rows, cols = struct.unpack(">4d2i", data[:40])
assert (lat0, lon0, dlat, dlon, rows, cols) == (-90.0, -180.0, 0.25, 0.25, 721, 1440)
heights = struct.unpack(">%df" % (rows * cols), data[40:])


def height(row, lon):
    """Height in hundredths of a metre at .gtx row (0 is -90) and longitude 0..359.75."""
    col = (int(round(lon / 0.25)) + 720) % 1440
    return int(round(heights[row * cols + col] * 100))


values = [height(720, 0)]
for row in range(719, 0, -1):
    values += [height(row, c * 0.25) for c in range(1440)]
south = height(0, 0)
values += [south, 0]

encoded = bytearray()
previous = 0
for value in values:
    delta = value - previous
    previous = value
    if -64 <= delta <= 63:
        encoded.append(delta + 0x40)
    else:
        encoded += struct.pack(">H", delta + 0xC000)

with open(out, "wb") as f:
    f.write(encoded)
print("%s: %d values, %d bytes" % (out, len(values), len(encoded)))
